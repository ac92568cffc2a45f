package backend;

import backend.BackendServer.ApiError;
import backend.Store.LedgerEntry;
import backend.Store.Merchant;
import backend.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * The money figures computed from {@link Store#ledger}: an account's balance and its income by
 * period, and a chain head collecting its branches' money. Periods are the app's date types:
 * "0" yesterday, "1" this month (to today), "2" last month.
 */
final class Ledger {
    private static final BigDecimal FULL = BigDecimal.ONE;

    private Ledger() {
    }

    /** Fills in the seed entries' dates (from daysAgo, or monthsAgo and day) and missing amounts. */
    static void dateSeed(List<LedgerEntry> ledger, LocalDate today) {
        for (LedgerEntry entry : ledger) {
            if (entry.date == null && entry.monthsAgo != null) {
                LocalDate month = today.minusMonths(entry.monthsAgo);
                entry.date = month.withDayOfMonth(Math.min(entry.day, month.lengthOfMonth())).toString();
            } else if (entry.date == null) {
                entry.date = today.minusDays(entry.daysAgo).toString();
            }
            if (entry.amount == null) {
                entry.amount = amountOf(entry);
            }
        }
    }

    /** AD: plays x price of a play x the shop's share; MAINTAIN: the day's fee x the settlement ratio, + reward - fine. */
    static BigDecimal amountOf(LedgerEntry entry) {
        BigDecimal amount = "AD".equals(entry.kind)
                ? entry.unitPrice.multiply(BigDecimal.valueOf(entry.adPlayTimes)).multiply(entry.divisionRate)
                : entry.unitPrice.multiply(settlementRatio(entry.onlineRate)).add(entry.kpiProfit).subtract(entry.fineAmount);
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    /** The maintenance fee's share paid at an online rate, in the app's bands: from 80% all, 70% 0.8, 60% 0.7, else 0. */
    static BigDecimal settlementRatio(BigDecimal onlineRate) {
        if (onlineRate.compareTo(new BigDecimal("0.8")) >= 0) {
            return FULL;
        } else if (onlineRate.compareTo(new BigDecimal("0.7")) >= 0) {
            return new BigDecimal("0.8");
        } else if (onlineRate.compareTo(new BigDecimal("0.6")) >= 0) {
            return new BigDecimal("0.7");
        }
        return BigDecimal.ZERO;
    }

    /** First and last day of a period; an unknown date type is refused. */
    static LocalDate[] period(String dateType, LocalDate today) {
        switch (dateType == null ? "" : dateType) {
            case "0":
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case "1":
                return new LocalDate[]{today.withDayOfMonth(1), today};
            case "2":
                LocalDate last = today.minusMonths(1);
                return new LocalDate[]{last.withDayOfMonth(1), last.withDayOfMonth(last.lengthOfMonth())};
            default:
                throw new ApiError(400, "日期类型错误");
        }
    }

    static boolean within(LedgerEntry entry, LocalDate[] period) {
        LocalDate date = LocalDate.parse(entry.date);
        return !date.isBefore(period[0]) && !date.isAfter(period[1]);
    }

    /** The ledger account of a user or shop id: a merchant owner's is its shop's. */
    static int account(Store store, int id) {
        User user = store.user(id);
        Merchant shop = user != null && Store.MER.equals(user.role) ? store.merchant(user.merId) : null;
        return shop == null ? id : shop.businessId;
    }

    /** The branch of a chain head that earned this entry, or null. */
    static Merchant branchOf(Store store, LedgerEntry entry, int head) {
        Merchant shop = store.merchant(entry.merId);
        return shop != null && Integer.valueOf(head).equals(shop.mainStoreId) ? shop : null;
    }

    /** Income of the account: its own, or a chain head's through its branches. */
    static boolean earnedBy(Store store, LedgerEntry entry, int account) {
        return entry.amount.signum() >= 0 && (entry.businessId == account || branchOf(store, entry, account) != null);
    }

    /** What the account holds now: its entries not collected away, and those collected into it. */
    static BigDecimal held(Store store, int account) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LedgerEntry entry : store.ledger) {
            if ((entry.collectedTo == null ? entry.businessId : entry.collectedTo) == account) {
                sum = sum.add(entry.amount);
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** The account's income in the period, or ever when period is null. */
    static BigDecimal earned(Store store, int account, LocalDate[] period) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LedgerEntry entry : store.ledger) {
            if (earnedBy(store, entry, account) && (period == null || within(entry, period))) {
                sum = sum.add(entry.amount);
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The account's figures as the app's AccountBalance reads them: current = held, total = all
     * income ever, cash = what is above the reserve.
     */
    static Map<String, Object> summary(Store store, int account, BigDecimal reserve) {
        LocalDate today = LocalDate.now();
        BigDecimal current = held(store, account);
        return Routes.map("currentBalance", current, "totalBalance", earned(store, account, null),
                "monthlyIncome", earned(store, account, period("1", today)),
                "yesterdayBalance", earned(store, account, period("0", today)),
                "lastMonthIncome", earned(store, account, period("2", today)),
                "cashBalance", current.subtract(reserve).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                "freezingAmount", reserve);
    }

    /** Moves the chain's branch money not yet collected into the head's account; returns the sum moved. */
    static BigDecimal collect(Store store, int head) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LedgerEntry entry : store.ledger) {
            if (entry.collectedTo == null && entry.businessId != head && branchOf(store, entry, head) != null) {
                entry.collectedTo = head;
                sum = sum.add(entry.amount);
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }
}
