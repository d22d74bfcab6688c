/*
 * Checks that two get calls on the factory return distinct objects, each passed to the injector in
 * call order.
 */
package com.vungle.publisher;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import dagger.MembersInjector;

public class llTest {

    @Test
    public void getCreatesAndInjectsANewInstanceEachTime() {
        final List<lk.b> injected = new ArrayList<lk.b>();
        MembersInjector<lk.b> injector = new MembersInjector<lk.b>() {
            @Override
            public void injectMembers(lk.b instance) {
                // Only records what it is given, so the list shows which objects reached it and in
                // what order.
                injected.add(instance);
            }
        };
        dagger.internal.Factory<lk.b> factory = ll.a(injector);
        lk.b first = factory.get();
        lk.b second = factory.get();
        assertNotSame(first, second);
        assertEquals(2, injected.size());
        assertSame(first, injected.get(0));
        assertSame(second, injected.get(1));
    }
}
