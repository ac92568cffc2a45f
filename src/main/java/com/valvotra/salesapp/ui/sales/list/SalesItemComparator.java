/*
 * Orders sales items by their group letter. "@" comes before every other letter, "#" after every
 * other letter, and the remaining letters follow String.compareTo.
 */
package com.valvotra.salesapp.ui.sales.list;

import com.valvotra.salesapp.data.sales.CategoryItem;

import java.util.Comparator;

class SalesItemComparator implements Comparator<CategoryItem> {
    @Override
    public int compare(CategoryItem p1, CategoryItem p2) {
        return compareByLetter(p1, p2);
    }

    public int compareByLetter(CategoryItem p1, CategoryItem p2) {
        // 同一分组视为相等，保证比较结果一致
        if (p1.getLetter().equals(p2.getLetter())) {
            return 0;
        }
        // Example: "@" vs "B" gives -1 and "A" vs "#" gives -1, while the mirrored pairs fall to
        // the next branch and give 1.
        if (p1.getLetter().equals("@") || p2.getLetter().equals("#")) {
            return -1;
        } else if (p1.getLetter().equals("#") || p2.getLetter().equals("@")) {
            return 1;
        } else {
            return p1.getLetter().compareTo(p2.getLetter());
        }
    }
}
