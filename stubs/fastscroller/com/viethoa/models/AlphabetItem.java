// Stand-in for com.viethoa.models.AlphabetItem (RecyclerViewFastScroller, library not served here).
package com.viethoa.models;

/**
 * One letter of the fast-scroll column: the list position of its section, the letter, and
 * whether it is the section now shown.
 */
public class AlphabetItem {

    public int position;
    public String word;
    public boolean isActive;

    public AlphabetItem(int position, String word, boolean isActive) {
        this.position = position;
        this.word = word;
        this.isActive = isActive;
    }
}
