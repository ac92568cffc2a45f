/*
 * Sorts audit state strings: "wait" and "audit" count as pending and "reject" counts as rejected;
 * a null state throws.
 */
package com.valvotra.salesapp.audit;

public class StatusChecker {
    public static boolean isPending(String state) {
        return state.equals("wait") || state.equals("audit");
    }

    public static boolean isRejected(String state) {
        return state.equals("reject");
    }
}
