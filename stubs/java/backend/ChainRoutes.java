package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.LedgerEntry;
import backend.Store.Merchant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A chain head store's money and its branches' (all from the {@link Store#ledger}, see
 * {@link Ledger}): a shop's balance and maintenance fees, the chain's income by period and day,
 * per branch on a day, collecting the branches' money into the head's account.
 */
final class ChainRoutes {
    private ChainRoutes() {
    }

    static void register(BackendServer server) {
        // A shop's account (businessId: a branch's, as the chain head opens it), or else the caller's own.
        server.route("GET", "merchantController/businessUser/balance", true, call -> {
            if (given(call.param("businessId"))) {
                return Ledger.summary(call.store, shop(call).businessId, BigDecimal.ZERO);
            }
            return Ledger.summary(call.store, Ledger.account(call.store, call.user.businessId), call.user.reserve);
        });
        // A shop's maintenance fees per day, newest first, with their sum over all days.
        server.route("POST", "merchantController/api/merchant/terminal/online/rate/profit", true, call -> {
            Merchant shop = shop(call);
            List<LedgerEntry> fees = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (LedgerEntry entry : call.store.ledger) {
                if (entry.businessId == shop.businessId && "MAINTAIN".equals(entry.kind)) {
                    fees.add(entry);
                    total = total.add(entry.amount);
                }
            }
            fees.sort(Comparator.comparing((LedgerEntry entry) -> entry.date).reversed());
            List<Object> rows = new ArrayList<>();
            for (LedgerEntry entry : Routes.page(fees, call.page())) {
                rows.add(Routes.map("onlineRate", entry.onlineRate, "unitPrice", entry.unitPrice,
                        "statisticalDate", entry.date, "profit", entry.amount));
            }
            return Routes.map("totalProfit", total.setScale(2, RoundingMode.HALF_UP), "terOnlineRateList", rows);
        });
        // The chain head's own account.
        server.route("GET", "merchantController/api/chain/merchant/balance", true, call ->
                Ledger.summary(call.store, head(call, call.param("mainStoreId")), call.user.reserve));
        // Moves the branches' money not yet collected into the head's account.
        server.route("GET", "merchantController/api/chain/merchant/profit/collects", true, call -> {
            BigDecimal moved = Ledger.collect(call.store, head(call, call.param("mainStoreId")));
            call.message = "收益汇总成功";
            return moved.toPlainString();
        });
        // The chain's ad ("0") or maintenance ("1") income per day of the period, newest first.
        server.route("GET", "merchantController/api/chain/merchant/profit/detail", true, call -> {
            int head = head(call, call.param("mainStoreId"));
            String kind = kind(call.param("profitType"));
            LocalDate[] period = Ledger.period(call.param("dateType"), LocalDate.now());
            Map<String, BigDecimal> days = new TreeMap<>(Comparator.reverseOrder());
            for (LedgerEntry entry : call.store.ledger) {
                if (kind.equals(entry.kind) && Ledger.earnedBy(call.store, entry, head) && Ledger.within(entry, period)) {
                    days.merge(entry.date, entry.amount, BigDecimal::add);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> day : days.entrySet()) {
                rows.add(Routes.map("profitDay", day.getKey(), "profit", day.getValue()));
            }
            return rows;
        });
        // Per branch on a day: ad plays, share and income.
        server.route("GET", "merchantController/api/{businessId}/{date}/chains/ad/division/details", true, call -> {
            List<Object> rows = new ArrayList<>();
            for (LedgerEntry entry : branchEntries(call, "AD")) {
                rows.add(Routes.map("chainName", call.store.merchant(entry.merId).name, "adPlayTimes", entry.adPlayTimes,
                        "divisionRate", entry.divisionRate, "profit", entry.amount));
            }
            return rows;
        });
        // Per branch on a day: online rate, fee at full settlement and the fee earned.
        server.route("GET", "merchantController/api/{businessId}/{date}/chains/maintain/profit/details", true, call -> {
            List<Object> rows = new ArrayList<>();
            for (LedgerEntry entry : branchEntries(call, "MAINTAIN")) {
                rows.add(Routes.map("chainName", call.store.merchant(entry.merId).name, "onlineRate", entry.onlineRate,
                        "profit", entry.amount, "unitPrice", entry.unitPrice));
            }
            return rows;
        });
    }

    private static boolean given(String value) {
        return value != null && !value.trim().isEmpty() && !"null".equals(value);
    }

    /**
     * The shop named by businessId (a shop's id, or its owner's), or the caller's own without one;
     * the caller must see it.
     */
    private static Merchant shop(Call call) {
        int account = Ledger.account(call.store, Routes.id(call, "businessId"));
        Merchant shop = null;
        for (Merchant merchant : call.store.merchants) {
            if (!merchant.deleted && merchant.businessId == account) {
                shop = merchant;
            }
        }
        if (shop == null || !Routes.canSee(call.store, call.user, shop)) {
            throw new ApiError(400, "商户不存在");
        }
        return shop;
    }

    /** The chain head named (the caller's own without an id): only a chain head, only its own. */
    private static int head(Call call, String id) {
        int head = given(id) ? parse(id) : call.user.businessId;
        if (!Store.MAIN_MER.equals(call.user.role) || head != call.user.businessId) {
            throw new ApiError(400, "无权查看该连锁店收益");
        }
        return head;
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String kind(String profitType) {
        if ("0".equals(profitType)) {
            return "AD";
        } else if ("1".equals(profitType)) {
            return "MAINTAIN";
        }
        throw new ApiError(400, "收益类型错误");
    }

    /** The chain's branch entries of this kind on the path's day, by branch. */
    private static List<LedgerEntry> branchEntries(Call call, String kind) {
        int head = head(call, call.pathParams.get(0));
        String date = call.pathParams.get(1);
        List<LedgerEntry> found = new ArrayList<>();
        for (LedgerEntry entry : call.store.ledger) {
            if (kind.equals(entry.kind) && date.equals(entry.date) && Ledger.branchOf(call.store, entry, head) != null) {
                found.add(entry);
            }
        }
        found.sort(Comparator.comparing((LedgerEntry entry) -> entry.merId));
        return found;
    }
}
