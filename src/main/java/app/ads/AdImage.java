/*
 * One push image entry, linked to the AdConfig that parsed it.
 */
package app.ads;

public class AdImage {
    final AdConfig owner;

    public String url;
    public String language;
    public String resolution;
    public String type;

    public AdImage(AdConfig owner) {
        this.owner = owner;
    }
}
