/*
 * Holds three int resource ids for an empty-state view: a drawable, a title and a description. It
 * is an immutable value whose equality, hash and text form are built from those three ids.
 */
package ru.s7.btoaintouch.domain.models;

public final class EmptyViewData {
    private final int drawableRes;

    private final int titleRes;

    private final int descriptionRes;

    public EmptyViewData(int drawableRes, int titleRes, int descriptionRes) {
        this.drawableRes = drawableRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final int getDescriptionRes() {
        return this.descriptionRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmptyViewData)) {
            return false;
        }
        EmptyViewData other = (EmptyViewData) o;
        // Two instances are equal only when all three ids match, whatever their origin.
        return this.drawableRes == other.drawableRes && this.titleRes == other.titleRes
                && this.descriptionRes == other.descriptionRes;
    }

    public int hashCode() {
        int iDrawableRes = this.drawableRes;
        // Each id is mixed in with factor 31, so ids 1, 2, 3 give (1*31+2)*31+3 = 1026.
        return (((iDrawableRes * 31) + this.titleRes) * 31) + this.descriptionRes;
    }

    @Override
    public String toString() {
        return "EmptyViewData(drawableRes=" + this.drawableRes + ", titleRes=" + this.titleRes + ", descriptionRes="
                + this.descriptionRes + ")";
    }
}
