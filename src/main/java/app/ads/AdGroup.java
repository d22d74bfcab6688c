/*
 * Plain holder of a group name and its raw item list.
 */
package app.ads;

import java.util.List;

public class AdGroup {
    public String name;
    public List items;
}
