package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.LedgerEntry;
import backend.Store.Merchant;
import backend.Store.Terminal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Terminals of a merchant: bind, transfer, remove, live status, seat number, income. */
final class TerminalRoutes {
    private TerminalRoutes() {
    }

    static void register(BackendServer server) {
        // Bind a terminal to a merchant. One bound elsewhere is refused with HTTP 200 and
        // success:false, the answer on which the app offers the transfer.
        server.route("POST", "merchantController/api/terminal/add/merchant", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            Terminal terminal = known(call);
            if (terminal.merId != null && !terminal.merId.equals(merchant.merId)) {
                throw new ApiError(200, "该设备属于其他商户");
            }
            terminal.merId = merchant.merId;
            call.message = "添加成功";
            return shopInfo(call.store, merchant);
        });
        // Move a terminal to this merchant from wherever it is bound; its old seat goes with the old place.
        server.route("POST", "merchantController/api/terminal/reset/merchant", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            Terminal terminal = known(call);
            if (!merchant.merId.equals(terminal.merId)) {
                terminal.merId = merchant.merId;
                terminal.seat = "";
            }
            call.message = "转移成功";
            return shopInfo(call.store, merchant);
        });
        // Take a terminal off its merchant.
        server.route("POST", "merchantController/bussi/deleteMerTerminal/v1", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            Terminal terminal = known(call);
            if (!merchant.merId.equals(terminal.merId)) {
                throw new ApiError(400, "该设备不属于该商户");
            }
            terminal.merId = null;
            terminal.seat = "";
            call.message = "删除成功";
            return shopInfo(call.store, merchant);
        });
        // Live state of a terminal: "01" idle, "02" in use, "03" no service. The state is the one of
        // port2, the port whose row the app's detail screen refreshes with it.
        server.route("GET", "merchantController/api/terminal/{id}", true, call -> {
            Terminal terminal = visible(call, call.pathParams.get(0));
            String status = !terminal.online ? "03" : "02".equals(terminal.port2State) ? "02" : "01";
            return Routes.map("status", status, "liLevel", terminal.battery, "online", terminal.online);
        });
        // The seat number of a terminal, stored trimmed; a blank one is refused.
        server.route("GET", "merchantController/api/terminal/seat/no/get", true, call ->
                visible(call, call.required("terNumber", "缺少设备编号")).seat);
        server.route("POST", "merchantController/api/terminal/seat/no", true, call -> {
            Terminal terminal = visible(call, call.required("terNumber", "缺少设备编号"));
            terminal.seat = call.required("seatNo", "座位号不能为空");
            call.message = "更新成功";
            return null;
        });
        // This month's charge income of a terminal at a merchant.
        server.route("GET", "merchantController/statistics/merchant/equipment/profit", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            String terNumber = call.required("terNumber", "缺少设备编号");
            String month = LocalDate.now().toString().substring(0, 7);
            BigDecimal sum = BigDecimal.ZERO;
            for (LedgerEntry entry : call.store.ledger) {
                if ("CHARGE".equals(entry.kind) && terNumber.equals(entry.terNumber)
                        && merchant.merId.equals(entry.merId) && entry.date.startsWith(month)) {
                    sum = sum.add(entry.amount);
                }
            }
            return Routes.map("profitAmount", sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        });
    }

    /** The terminal named by terNumber, which must exist. */
    private static Terminal known(Call call) {
        Terminal terminal = call.store.terminal(call.required("terNumber", "请输入设备编号"));
        if (terminal == null) {
            throw new ApiError(400, "设备不存在");
        }
        return terminal;
    }

    /** A terminal bound to a merchant the caller sees. */
    private static Terminal visible(Call call, String terNumber) {
        Terminal terminal = call.store.terminal(terNumber);
        Merchant merchant = terminal == null || terminal.merId == null ? null : call.store.merchant(terminal.merId);
        if (merchant == null || !Routes.canSee(call.store, call.user, merchant)) {
            throw new ApiError(400, "设备不存在");
        }
        return terminal;
    }

    /** The merchant's detail, as merchantInfo/v1 answers it. */
    private static Object shopInfo(Store store, Merchant merchant) {
        List<Object> terminals = new ArrayList<>();
        for (Terminal terminal : store.terminalsOf(merchant.merId)) {
            terminals.add(Routes.terminal(terminal));
        }
        return Routes.map("merInfo", Routes.merchantInfo(store, merchant), "merTerminalInfos", terminals);
    }
}
