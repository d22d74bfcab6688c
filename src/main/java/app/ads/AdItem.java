package app.ads;

/**
 * One ad source of a position, as the config lists it: the network's name, its id and weight.
 */
public class AdItem {
    public String id;
    public String type;
    public String name;
    public int weight;
    public String extra;
    public String placement;
}
