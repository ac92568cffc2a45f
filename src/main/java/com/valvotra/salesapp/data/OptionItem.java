/*
 * Immutable item holding an icon resource, a label and a value, built only through the nested
 * Builder. The Builder starts from icon 0 and empty strings, so a field the caller leaves unset is
 * never null. withIconRes and withLabel return the builder itself, so calls can be chained before
 * build.
 */
package com.valvotra.salesapp.data;

public class OptionItem {
    private Integer iconRes;
    private String label;
    private String value;

    private OptionItem(Integer iconRes, String label, String value) {
        this.iconRes = iconRes;
        this.label = label;
        this.value = value;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public static class Builder {
        private Integer iconRes;
        private String label;
        private String value;

        public Builder() {
            iconRes = 0;
            label = "";
            value = "";
        }

        public Builder withIconRes(Integer iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public OptionItem build() {
            return new OptionItem(iconRes, label, value);
        }
    }
}
