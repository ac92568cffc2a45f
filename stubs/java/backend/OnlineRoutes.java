package backend;

import backend.BackendServer.ApiError;
import backend.Store.Merchant;
import backend.Store.Terminal;
import backend.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The online rate of the terminals under a manager, salesperson or maintainer, with its children's. */
final class OnlineRoutes {
    private static final List<String> ROLES = Arrays.asList(Store.MANAGER, Store.SALE, Store.MAINTAIN_MER);

    private OnlineRoutes() {
    }

    static void register(BackendServer server) {
        // The business (the caller, or one of its staff): online terminals over all terminals under
        // it, and a page of its children, a MANAGER's salespeople or a SALE's / MAINTAIN_MER's merchants.
        server.route("GET", "merchantController/api/terminal/online/rate", true, call -> {
            User business = call.store.user(Routes.id(call, "businessId"));
            if (business == null || !ROLES.contains(business.role)
                    || business.businessId != call.user.businessId
                    && !Integer.valueOf(call.user.businessId).equals(business.managerId)) {
                throw new ApiError(400, "无权查看该账号的设备在线率");
            }
            List<Terminal> all = new ArrayList<>();
            List<Object> children = new ArrayList<>();
            if (Store.MANAGER.equals(business.role)) {
                List<User> staff = new ArrayList<>();
                for (User user : call.store.users) {
                    if (Store.SALE.equals(user.role) && Integer.valueOf(business.businessId).equals(user.managerId)) {
                        staff.add(user);
                        all.addAll(terminals(call.store, merchantsOf(call.store, user)));
                    }
                }
                for (User sale : Routes.page(staff, call.page())) {
                    children.add(node(sale.businessId, null, SalesRoutes.displayName(sale), sale.contactTel, null, "",
                            Routes.onlineRate(terminals(call.store, merchantsOf(call.store, sale))), new ArrayList<>()));
                }
            } else {
                List<Merchant> merchants = merchantsOf(call.store, business);
                all.addAll(terminals(call.store, merchants));
                for (Merchant merchant : Routes.page(merchants, call.page())) {
                    User sale = merchant.saleUserId == null ? null : call.store.user(merchant.saleUserId);
                    children.add(node(merchant.businessId, merchant.merId, sale == null ? "" : SalesRoutes.displayName(sale),
                            merchant.contactTel, merchant.name, ImageRoutes.cover(call.store, merchant.merId),
                            Routes.onlineRate(call.store.terminalsOf(merchant.merId)), new ArrayList<>()));
                }
            }
            return node(business.businessId, business.merId, SalesRoutes.displayName(business), business.contactTel,
                    null, "", Routes.onlineRate(all), children);
        });
    }

    /** The merchants a SALE sells to or a MAINTAIN_MER maintains. */
    private static List<Merchant> merchantsOf(Store store, User user) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant merchant : store.merchants) {
            if (!merchant.deleted && Routes.canSee(store, user, merchant)) {
                list.add(merchant);
            }
        }
        return list;
    }

    private static List<Terminal> terminals(Store store, List<Merchant> merchants) {
        List<Terminal> list = new ArrayList<>();
        for (Merchant merchant : merchants) {
            list.addAll(store.terminalsOf(merchant.merId));
        }
        return list;
    }

    /** A com.valvotra.salesapp.merchant.MerchantInfo. */
    private static Map<String, Object> node(int businessId, String merId, String userName, String contactPhone,
            String shopName, String shopFaceImgUrl, BigDecimal onLineRate, List<Object> childBusiness) {
        return Routes.map("businessId", businessId, "merId", merId, "userName", userName,
                "contactPhone", contactPhone, "shopName", shopName, "shopFaceImgUrl", shopFaceImgUrl,
                "onLineRate", onLineRate, "childBusiness", childBusiness);
    }
}
