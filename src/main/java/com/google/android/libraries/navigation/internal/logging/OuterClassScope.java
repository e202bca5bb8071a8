package com.google.android.libraries.navigation.internal.logging;

/** A logging scope named after the class that declares it. */
public final class OuterClassScope {
    private final String className;

    private OuterClassScope(String className) {
        this.className = className;
    }

    /** Scope of the class whose static initialiser calls this. */
    public static OuterClassScope forEnclosingClass() {
        return new OuterClassScope(new Throwable().getStackTrace()[1].getClassName());
    }

    @Override
    public String toString() {
        return className;
    }
}
