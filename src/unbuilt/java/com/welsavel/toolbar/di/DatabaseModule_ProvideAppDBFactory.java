/*
 * Supplies an AppDB to Dagger. get() takes a Context from the stored provider and hands it to
 * DatabaseModule.INSTANCE.provideAppDB, and a null result is rejected rather than returned.
 */
package com.welsavel.toolbar.di;

import android.content.Context;

import com.welsavel.toolbar.data.db.AppDB;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DatabaseModule_ProvideAppDBFactory implements Factory<AppDB> {
    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvideAppDBFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Wraps a javax.inject provider so that both create overloads store the same Dagger Provider
     * type.
     */
    public static DatabaseModule_ProvideAppDBFactory create(javax.inject.Provider<Context> provider) {
        return new DatabaseModule_ProvideAppDBFactory(Providers.asDaggerProvider(provider));
    }

    public static DatabaseModule_ProvideAppDBFactory create(Provider<Context> provider) {
        return new DatabaseModule_ProvideAppDBFactory(provider);
    }

    /**
     * A null from the module throws here instead of being passed on to the graph.
     */
    public static AppDB provideAppDB(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDB(context));
    }

    @Override
    public AppDB get() {
        // Each call asks the module again, since this factory keeps no AppDB of its own.
        return provideAppDB(this.contextProvider.get());
    }
}
