/*
 * One push title and description, linked to the AdConfig that parsed it.
 */
package app.ads;

public class AdText {
    final AdConfig owner;

    public String title;
    public String desc;

    public AdText(AdConfig owner) {
        super();
        this.owner = owner;
    }
}
