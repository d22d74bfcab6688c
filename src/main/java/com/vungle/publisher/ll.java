/*
 * Dagger factory whose get builds a new lk.b and applies the supplied members injector to it. The
 * constructor is private, so instances come only from the static a method.
 */
package com.vungle.publisher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ll implements Factory {

	public static Factory<lk.b> a(MembersInjector<lk.b> membersInjector) {
        return new ll(membersInjector);
    }

    /**
     * Creates a new lk.b and injects its members.
     */
    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.membersInjector, new lk.b());
    }

    private final MembersInjector<lk.b> membersInjector;
    private ll(MembersInjector<lk.b> membersInjector) {  
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

}
