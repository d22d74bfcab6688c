package stubs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared by the analytics stand-ins (Umeng, Kochava, Adjust): the calls they had, as
 * "Class.method", oldest first.
 */
public class SdkCalls {
    public static final List<String> calls = new CopyOnWriteArrayList<String>();
}
