package com.valvotra.salesapp.data;

/**
 * Immutable option entry, built only through Builder.
 */
public class OptionItem {
    private Integer itemId;
    private String label;
    private String value;

    private OptionItem(Integer id, String label, String value) {
        this.itemId = id;
        this.label = label;
        this.value = value;
    }

    public Integer getItemId() {
        return itemId;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public static class Builder {
        private Integer itemId;
        private String label;
        private String value;

        /**
         * Defaults are 0 and empty strings, so a built item never holds null unless a setter
         * passes one.
         */
        public Builder() {
            itemId = 0;
            label = "";
            value = "";
        }

        public Builder withItemId(Integer itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * value is always the Builder default, since Builder has no setter for it.
         */
        public OptionItem build() {
            return new OptionItem(itemId, label, value);
        }
    }
}
