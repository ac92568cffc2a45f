/*
 * Gson-mapped terminal state; the raw status code has no getter and is turned into display text by
 * getStatusText, while liLevel and online get Lombok getters.
 */
package com.valvotra.salesapp.terminal;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class TerminalStatus {

    @SerializedName("status")
    private String status;//状态：01-空闲，02-使用中，03-无服务

    @Getter
    @SerializedName("liLevel")
    private String liLevel;

    @Getter
    @SerializedName("online")
    private boolean online;

    /**
     * Maps the code to a label: 01 gives plain text, 02 green font markup, and any other code red
     * font markup. A null status throws NullPointerException.
     */
    private String describeStatus(String status) {
        if(status.equals("01")) {
            return "空闲";
        } else if(status.equals("02")) {
            return "<font color='#30ca48'>使用中</font>";//green
        } else {
            return "<font color='red'>无服务</font>";
        }
    }

    public String getStatusText() {
        // For 03 the red tags are removed, so the text is plain; any other unknown code, such as
        // 04, keeps its red markup.
        if(status.equals("03")) {
            return describeStatus(status).replace("<font color='red'>", "").replace("</font>", "");
        }

        return describeStatus(status);
    }
}
