package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Merchant;
import backend.Store.RepairReport;
import backend.Store.Terminal;
import backend.Store.User;

import java.math.BigDecimal;

/**
 * What a merchant owner (and an agent) applies for: a repair of a terminal's port (E23), new
 * devices (E28), a fee share (E45 merchant, E46 agent), and the state of those applications (E48).
 */
final class OwnerRoutes {
    private static final String AGENT = "Agent";

    private OwnerRoutes() {
    }

    static void register(BackendServer server) {
        // Report a port of one of the merchant's terminals for repair.
        server.route("POST", "merchantController/bussi/terminalReport", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            String portId = call.required("portId", "缺少设备编号");
            Terminal terminal = null;
            for (Terminal each : call.store.terminalsOf(merchant.merId)) {
                if (portId.equals(each.port1) || portId.equals(each.port2)) {
                    terminal = each;
                }
            }
            if (terminal == null) {
                throw new ApiError(400, "设备不存在");
            }
            RepairReport report = new RepairReport();
            report.portId = portId;
            report.terNumber = terminal.terNumber;
            report.merId = merchant.merId;
            report.reason = call.required("reportReason", "请填写报修原因");
            report.reporterId = call.user.businessId;
            report.time = System.currentTimeMillis();
            call.store.repairReports.add(report);
            call.message = "报修成功";
            return null;
        });
        // A shop owner applies for new devices; the count is pending until approved.
        server.route("POST", "merchantController/bussi/applyTerminal", true, call -> {
            User owner = shopOwner(call, "无权申请设备");
            int count;
            try {
                count = Integer.parseInt(call.required("count", "请输入申请数量"));
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count <= 0) {
                throw new ApiError(400, "申请数量必须大于0");
            }
            if (owner.applyAuditCount > 0) {
                throw new ApiError(400, "已有设备申请正在审核中");
            }
            owner.applyAuditCount = count;
            call.message = "申请已提交";
            return null;
        });
        // The caller's pending device count and its fee-share application (the agent's with feeType=Agent).
        server.route("GET", "merchantController/bussi/apply/status", true, call -> {
            User user = call.user;
            if (AGENT.equals(call.param("feeType"))) {
                agent(call);
                return Routes.map("applyAuditCount", user.applyAuditCount, "feeRate", user.managerFeeRate,
                        "feeAuditStatus", user.managerFeeAuditStatus, "contractNO", user.managerContractNo);
            }
            return Routes.map("applyAuditCount", user.applyAuditCount, "feeRate", user.feeRate,
                    "feeAuditStatus", user.feeAuditStatus, "contractNO", user.feeContractNo);
        });
        // A shop owner applies for its fee share under a 7-character contract number.
        server.route("POST", "merchantController/bussi/setMerchantFee", true, call -> {
            User owner = shopOwner(call, "无权申请商户分成");
            BigDecimal rate = rate(call);
            String contractNo = call.required("contractNO", "请正确填写7位合同号");
            if (contractNo.length() != 7) {
                throw new ApiError(400, "请正确填写7位合同号");
            }
            notPending(owner.feeAuditStatus);
            owner.feeRate = rate;
            owner.feeContractNo = contractNo;
            owner.feeAuditStatus = "wait";
            call.message = "申请已提交，请等待审核";
            return null;
        });
        // An agent (a ground-sales manager) applies for its fee share.
        server.route("POST", "merchantController/businessUser/fee/apply", true, call -> {
            if (!AGENT.equals(call.param("type"))) {
                throw new ApiError(400, "不支持的分成类型");
            }
            User agent = agent(call);
            BigDecimal rate = rate(call);
            String contractNo = call.required("contractNO", "请填写合同号");
            notPending(agent.managerFeeAuditStatus);
            agent.managerFeeRate = rate;
            agent.managerContractNo = contractNo;
            agent.managerFeeAuditStatus = "wait";
            call.message = "申请已提交，请等待审核";
            return null;
        });
    }

    /** The caller, who must own a shop. */
    private static User shopOwner(Call call, String refusal) {
        if (call.user.merId == null || call.store.merchant(call.user.merId) == null) {
            throw new ApiError(400, refusal);
        }
        return call.user;
    }

    /** The caller, who must be an agent (a MANAGER). */
    private static User agent(Call call) {
        if (!Store.MANAGER.equals(call.user.role)) {
            throw new ApiError(400, "非代理商账号");
        }
        return call.user;
    }

    /** The fee rate asked for: a fraction strictly between 0 and 1. */
    private static BigDecimal rate(Call call) {
        BigDecimal rate;
        try {
            rate = new BigDecimal(call.required("feeRate", "请输入分成比例"));
        } catch (NumberFormatException e) {
            rate = BigDecimal.ZERO;
        }
        if (rate.signum() <= 0 || rate.compareTo(BigDecimal.ONE) >= 0) {
            throw new ApiError(400, "只能输入0-100之间的数据");
        }
        return rate;
    }

    private static void notPending(String status) {
        if ("wait".equals(status) || "audit".equals(status)) {
            throw new ApiError(400, "分成申请正在审核中");
        }
    }
}
