package backend;

import static backend.Routes.count;
import static backend.Routes.distance;
import static backend.Routes.map;
import static backend.Routes.merchantInfo;
import static backend.Routes.number;
import static backend.Routes.page;
import static backend.Routes.terminal;
import static backend.Routes.visibleMerchant;
import static backend.Routes.visibleMerchants;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Merchant;
import backend.Store.ShopType;
import backend.Store.Terminal;
import backend.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Merchants as the sales staff work on them: the nearby list with its tabs, a merchant's detail
 * and terminals, applying for (creating), editing and deleting a merchant, and the two pick lists
 * of the form (shop types, chain head stores).
 */
final class MerchantRoutes {

    private MerchantRoutes() {
    }

    static void register(BackendServer server) {
        // MANAGER, SALE and MAINTAIN_MER: merchants near a place, by tab (1 abnormal, 2 low battery) and name.
        server.route("GET", "merchantController/bussi/nearByMerchant/v1", true, call -> {
            double lat = number(call.param("latitude"));
            double lng = number(call.param("longitude"));
            String name = call.param("name") == null ? "" : call.param("name");
            String filter = call.param("filterType");
            List<Merchant> found = new ArrayList<>();
            for (Merchant merchant : visibleMerchants(call)) {
                List<Terminal> terminals = call.store.terminalsOf(merchant.merId);
                if (merchant.name.contains(name)
                        && (!"1".equals(filter) || count(terminals, Routes::isAbnormal) > 0)
                        && (!"2".equals(filter) || count(terminals, Routes::isLowBattery) > 0)) {
                    found.add(merchant);
                }
            }
            found.sort(Comparator.comparingDouble(m -> distance(lat, lng, m)));
            List<Object> rows = new ArrayList<>();
            for (Merchant merchant : page(found, call.page())) {
                rows.add(merchantInfo(call.store, merchant));
            }
            return rows;
        });
        // A merchant's detail and terminals (MER: its own shop; MAIN_MER: also its branches).
        server.route("GET", "merchantController/bussi/merchantInfo/v1", true, call ->
                detail(call.store, visibleMerchant(call, call.required("merId", "缺少商户编号"))));
        // Apply for a merchant (merId "") or edit one.
        server.route("POST", "merchantController/bussi/modifyMerInfo/v1", true, call -> {
            String merId = call.param("merId");
            boolean creating = merId == null || merId.trim().isEmpty();
            Merchant merchant = creating ? create(call) : editable(call, merId.trim());
            fill(call, merchant);
            if (creating) {
                call.store.merchants.add(merchant);
            }
            call.message = creating ? "商户申请已提交" : "商户信息已修改";
            return detail(call.store, merchant);
        });
        server.route("POST", "merchantController/bussi/delete", true, call -> {
            Merchant merchant = editable(call, call.required("merId", "缺少商户编号"));
            merchant.deleted = true;
            for (Terminal terminal : call.store.terminalsOf(merchant.merId)) {
                terminal.merId = null;
                terminal.seat = "";
            }
            call.message = "商户已删除";
            return null;
        });
        server.route("GET", "merchantController/api/system/constant/shop/types/list", true, call -> {
            List<Object> types = new ArrayList<>();
            for (ShopType type : call.store.shopTypes) {
                types.add(map("id", type.id, "name", type.name));
            }
            return types;
        });
        // The chain head stores a merchant may belong to: every MAIN_MER account, by its businessId.
        server.route("GET", "merchantController/api/merchant/chain/list", true, call -> {
            List<Object> chains = new ArrayList<>();
            for (User user : call.store.users) {
                if (Store.MAIN_MER.equals(user.role)) {
                    chains.add(map("id", user.businessId, "name", chainName(call.store, user)));
                }
            }
            return chains;
        });
    }

    static Object detail(Store store, Merchant merchant) {
        List<Object> terminals = new ArrayList<>();
        for (Terminal terminal : store.terminalsOf(merchant.merId)) {
            terminals.add(terminal(terminal));
        }
        return map("merInfo", merchantInfo(store, merchant), "merTerminalInfos", terminals);
    }

    /** A new shop (not stored yet) owned by the calling salesperson (or manager), at the place applied for. */
    private static Merchant create(Call call) {
        if (!Store.SALE.equals(call.user.role) && !Store.MANAGER.equals(call.user.role)) {
            throw new ApiError(400, "无权申请商户");
        }
        double lat = number(call.param("latitude"));
        double lng = number(call.param("longitude"));
        if (lat == 0 || lng == 0) {
            throw new ApiError(400, "缺少商户位置");
        }
        int lastNumber = 0;
        int lastBusinessId = 0;
        for (Merchant other : call.store.merchants) {
            lastNumber = Math.max(lastNumber, Integer.parseInt(other.merId.replaceAll("\\D", "")));
            lastBusinessId = Math.max(lastBusinessId, other.businessId);
        }
        Merchant merchant = new Merchant();
        merchant.merId = String.format("M%04d", lastNumber + 1);
        merchant.businessId = lastBusinessId + 1;
        merchant.latitude = lat;
        merchant.longitude = lng;
        merchant.saleUserId = call.user.businessId;
        for (String field : new String[]{"name", "address", "contact", "contactTel"}) {
            call.required(field, "商户信息不完整");
        }
        call.required("shopTypeId", "请选择商户分类");
        return merchant;
    }

    /** A merchant the caller may change: visible to it, and the caller is in sales (maintainers only look). */
    private static Merchant editable(Call call, String merId) {
        Merchant merchant = visibleMerchant(call, merId);
        if (!Store.SALE.equals(call.user.role) && !Store.MANAGER.equals(call.user.role)) {
            throw new ApiError(400, "无权修改该商户");
        }
        return merchant;
    }

    /** Stores the given fields (blank ones leave the stored value); the type and chain names follow their ids. */
    private static void fill(Call call, Merchant merchant) {
        String typeId = call.param("shopTypeId");
        ShopType type = null;
        if (typeId != null && !typeId.isEmpty()) {
            for (ShopType each : call.store.shopTypes) {
                if (String.valueOf(each.id).equals(typeId)) {
                    type = each;
                }
            }
            if (type == null) {
                throw new ApiError(400, "商户分类不存在");
            }
        }
        Integer mainStoreId = null;
        if ("1".equals(call.param("chain"))) {
            User head = null;
            try {
                head = call.store.user(Integer.parseInt(call.param("mainStoreId")));
            } catch (NumberFormatException e) {
                // no parent chosen
            }
            if (head == null || !Store.MAIN_MER.equals(head.role)) {
                throw new ApiError(400, "请选择所属主商户");
            }
            mainStoreId = head.businessId;
        }
        if (type != null) {
            merchant.shopTypeId = typeId;
            merchant.shopTypeName = type.name;
        }
        if (call.param("chain") != null) {
            merchant.chain = mainStoreId == null ? "0" : "1";
            merchant.mainStoreId = mainStoreId;
        }
        merchant.name = given(call, "name", merchant.name);
        merchant.address = given(call, "address", merchant.address);
        merchant.houseNumber = given(call, "houseNumber", merchant.houseNumber);
        merchant.contact = given(call, "contact", merchant.contact);
        merchant.contactTel = given(call, "contactTel", merchant.contactTel);
        merchant.businessStartTime = given(call, "businessStartTime", merchant.businessStartTime);
        merchant.businessEndTime = given(call, "businessEndTime", merchant.businessEndTime);
        merchant.perCapitaConsumption = given(call, "perCapitaConsumption", merchant.perCapitaConsumption);
        merchant.provinceName = given(call, "provinceName", merchant.provinceName);
        merchant.cityName = given(call, "cityName", merchant.cityName);
        merchant.county = given(call, "county", merchant.county);
        merchant.town = given(call, "town", merchant.town);
    }

    private static String given(Call call, String name, String stored) {
        String value = call.param(name);
        return value == null || value.trim().isEmpty() ? stored : value.trim();
    }

    /** A head store is listed by its shop's name (its account name if it has no shop). */
    static String chainName(Store store, User head) {
        Merchant shop = head.merId == null ? null : store.merchant(head.merId);
        return shop == null ? head.username : shop.name;
    }
}
