package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.LedgerEntry;
import backend.Store.Merchant;
import backend.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Wallets (all money from the {@link Store#ledger}, see {@link Ledger}): a salesperson's and a
 * maintainer's balances, income records by period, binding and unbinding an Alipay account and
 * withdrawing, each confirmed with an SMS code sent to the user's phone, and the withdrawal
 * history. A withdrawal is a negative "WITHDRAW" entry of the account.
 */
final class WalletRoutes {
    /** The withdrawal fee: 1% of the amount, to the cent. */
    private static final BigDecimal FEE_RATE = new BigDecimal("0.01");

    private WalletRoutes() {
    }

    static void register(BackendServer server) {
        balances(server);
        alipay(server);
        withdrawals(server);
    }

    private static void balances(BackendServer server) {
        // SALE: the ad income shared by the merchants it is responsible for.
        server.route("GET", "merchantController/businessUser/sale/merchants/balance", true, call -> {
            if (!Store.SALE.equals(call.user.role)) {
                throw new ApiError(400, "仅地推业务员可查看");
            }
            LocalDate today = LocalDate.now();
            BigDecimal total = saleIncome(call, null);
            return Routes.map("currentBalance", total, "totalBalance", total,
                    "monthlyIncome", saleIncome(call, Ledger.period("1", today)),
                    "yesterdayBalance", saleIncome(call, Ledger.period("0", today)),
                    "lastMonthIncome", saleIncome(call, Ledger.period("2", today)),
                    "cashBalance", BigDecimal.ZERO, "freezingAmount", BigDecimal.ZERO);
        });
        // MAINTAIN_MER: its own account of maintenance fees.
        server.route("GET", "merchantController/api/maintainer/balance", true, call ->
                Ledger.summary(call.store, maintainer(call), call.user.reserve));
        // MAINTAIN_MER: its maintenance fees per day of the period, newest first.
        server.route("GET", "merchantController/api/maintainer/balance/detail", true, call -> {
            List<Object> rows = new ArrayList<>();
            for (LedgerEntry entry : entries(call, maintainer(call), "MAINTAIN", call.param("dateType"))) {
                BigDecimal ratio = Ledger.settlementRatio(entry.onlineRate);
                rows.add(Routes.map("onlineRate", entry.onlineRate, "kpiProfit", entry.kpiProfit,
                        "profit", entry.unitPrice.multiply(ratio).setScale(2, RoundingMode.HALF_UP),
                        "totalProfit", entry.amount, "unitPrice", entry.unitPrice, "statisticalDate", entry.date,
                        "totalEquNumber", entry.equNumber, "settlementRate", ratio,
                        "fineAmount", entry.fineAmount, "fineDesc", entry.fineDesc));
            }
            return rows;
        });
        // A merchant's (MER) and an agent's (MANAGER) ad income per day of the period.
        server.route("GET", "api/merchant/ad/division/detail", true, call -> adRecords(call, Store.MER));
        server.route("GET", "api/agent/ad/division/detail", true, call -> adRecords(call, Store.MANAGER));
    }

    private static void alipay(BackendServer server) {
        server.route("POST", "merchantController/bindAlipayUser/validateCode", true, call -> {
            if ("Y".equals(call.user.isBindAlipay)) {
                throw new ApiError(400, "已绑定支付宝账户");
            }
            call.store.sendCode(call.user.contactTel, "BIND_ALIPAY");
            call.message = "验证码已发送";
            return null;
        });
        server.route("POST", "merchantController/businessUser/bind/alipay/account", true, call -> {
            String account = call.required("alipayEmail", "请输入支付宝账户");
            String name = call.required("alipayRealName", "请输入真实姓名");
            checkCode(call, "BIND_ALIPAY");
            call.user.alipayAccount = account;
            call.user.alipayName = name;
            call.user.isBindAlipay = "Y";
            call.message = "绑定成功";
            return null;
        });
        server.route("POST", "merchantController/businessUser/unbind/alipay/account/validate/code", true, call -> {
            if (!"Y".equals(call.user.isBindAlipay)) {
                throw new ApiError(400, "尚未绑定支付宝账户");
            }
            call.store.sendCode(call.user.contactTel, "UNBIND_ALIPAY");
            call.message = "验证码已发送";
            return null;
        });
        server.route("POST", "merchantController/businessUser/unbind/alipay/account/with/code", true, call -> {
            checkCode(call, "UNBIND_ALIPAY");
            call.user.alipayAccount = null;
            call.user.alipayName = null;
            call.user.isBindAlipay = "N";
            call.message = "解绑成功";
            return null;
        });
    }

    private static void withdrawals(BackendServer server) {
        // What would arrive of the amount, moving no money.
        server.route("POST", "merchantController/real/withdrawCash", true, call ->
                arrival(amount(call)));
        server.route("POST", "merchantController/businessUser/draw/cash/validate/code", true, call -> {
            BigDecimal amount = withdrawable(call);
            call.store.sendCode(call.user.contactTel, drawPurpose(amount));
            call.message = "验证码已发送";
            return null;
        });
        server.route("POST", "merchantController/withdrawCash", true, call -> {
            BigDecimal amount = withdrawable(call);
            checkCode(call, drawPurpose(amount));
            LedgerEntry entry = new LedgerEntry();
            entry.businessId = Ledger.account(call.store, call.user.businessId);
            entry.date = LocalDate.now().toString();
            entry.kind = "WITHDRAW";
            entry.amount = amount.negate();
            entry.status = "提现成功";
            entry.applyTime = System.currentTimeMillis();
            call.store.ledger.add(entry);
            call.message = "提现成功，实际到账" + arrival(amount).toPlainString() + "元";
            return null;
        });
        // The caller's withdrawals, newest first.
        server.route("GET", "merchantController/accountDetailList/v1", true, call -> {
            int account = Ledger.account(call.store, call.user.businessId);
            List<LedgerEntry> found = new ArrayList<>();
            for (LedgerEntry entry : call.store.ledger) {
                if (entry.businessId == account && "WITHDRAW".equals(entry.kind)) {
                    found.add(entry);
                }
            }
            found.sort(Comparator.comparingLong(WalletRoutes::applyTime).reversed());
            List<Object> rows = new ArrayList<>();
            for (LedgerEntry entry : Routes.page(found, call.page())) {
                rows.add(Routes.map("txnAmt", entry.amount.negate(), "status", entry.status, "applyTime", applyTime(entry)));
            }
            return rows;
        });
    }

    /** A maintainer's own account (maintainId, or the caller's without one). */
    private static int maintainer(Call call) {
        int id = Routes.id(call, "maintainId");
        if (!Store.MAINTAIN_MER.equals(call.user.role) || id != call.user.businessId) {
            throw new ApiError(400, "无权查看该账号的维护金");
        }
        return id;
    }

    /** The ad income rows of the caller's own account (businessId, a user's or its shop's), for its role. */
    private static List<Object> adRecords(Call call, String role) {
        int account = Ledger.account(call.store, Routes.id(call, "businessId"));
        if (!role.equals(call.user.role) || account != Ledger.account(call.store, call.user.businessId)) {
            throw new ApiError(400, "无权查看该账号的广告收益");
        }
        List<Object> rows = new ArrayList<>();
        for (LedgerEntry entry : entries(call, account, "AD", call.param("type"))) {
            rows.add(Routes.map("playDate", entry.date, "totalPlayCount", entry.adPlayTimes,
                    "profit", entry.amount, "settlementRatio", entry.divisionRate));
        }
        return rows;
    }

    /** The account's income entries of this kind in the period, newest first. */
    private static List<LedgerEntry> entries(Call call, int account, String kind, String dateType) {
        LocalDate[] period = Ledger.period(dateType, LocalDate.now());
        List<LedgerEntry> found = new ArrayList<>();
        for (LedgerEntry entry : call.store.ledger) {
            if (entry.businessId == account && kind.equals(entry.kind) && Ledger.within(entry, period)) {
                found.add(entry);
            }
        }
        found.sort(Comparator.comparing((LedgerEntry entry) -> entry.date).reversed());
        return found;
    }

    /** Ad income of the merchants the salesperson is responsible for, in the period or ever. */
    private static BigDecimal saleIncome(Call call, LocalDate[] period) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LedgerEntry entry : call.store.ledger) {
            Merchant shop = entry.merId == null ? null : call.store.merchant(entry.merId);
            if ("AD".equals(entry.kind) && entry.amount.signum() > 0 && shop != null
                    && Routes.canSee(call.store, call.user, shop) && (period == null || Ledger.within(entry, period))) {
                sum = sum.add(entry.amount);
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** The amount asked for: a positive number of yuan, to the cent. */
    private static BigDecimal amount(Call call) {
        try {
            BigDecimal amount = new BigDecimal(call.required("withdrawAmt", "请输入提现金额"));
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(400, "请输入正确的提现金额");
    }

    /** The amount, when the caller may withdraw it now: bound, allowed, above the reserve. */
    private static BigDecimal withdrawable(Call call) {
        User user = call.user;
        if (Store.MANAGER.equals(user.role)) {
            throw new ApiError(400, "根据约定，代理商提现需要公账支付, 请联系公司");
        }
        if ("1".equals(user.isChain)) {
            throw new ApiError(400, "根据合同规定, 您当前没有提现权限,提现权限由总店负责");
        }
        if (!"Y".equals(user.isBindAlipay)) {
            throw new ApiError(400, "请先绑定支付宝账户");
        }
        BigDecimal amount = amount(call);
        BigDecimal free = Ledger.held(call.store, Ledger.account(call.store, user.businessId)).subtract(user.reserve);
        if (amount.compareTo(free) > 0) {
            throw new ApiError(400, "可提现余额不足");
        }
        return amount;
    }

    /** A withdrawal's code is good for that amount only. */
    private static String drawPurpose(BigDecimal amount) {
        return "DRAW_CASH " + amount.stripTrailingZeros().toPlainString();
    }

    private static void checkCode(Call call, String purpose) {
        if (!call.store.useCode(call.user.contactTel, purpose, call.required("validateCode", "请输入验证码"))) {
            throw new ApiError(400, "验证码错误或已过期");
        }
    }

    /** What arrives of a withdrawal: the amount less the fee. */
    private static BigDecimal arrival(BigDecimal amount) {
        return amount.subtract(amount.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP));
    }

    /** When it was asked for; a seeded one at ten on its day. */
    private static long applyTime(LedgerEntry entry) {
        return entry.applyTime != 0 ? entry.applyTime
                : LocalDate.parse(entry.date).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
