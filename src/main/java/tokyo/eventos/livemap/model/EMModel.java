/*
 * Base for models that fetch one entity of type T asynchronously, keep the result in entity, and
 * use the context given at construction.
 */
package tokyo.eventos.livemap.model;

import android.content.Context;

import retrofit2.Callback;

import tokyo.eventos.livemap.entity.EMEntity;

public abstract class EMModel<T extends EMEntity> {
    protected T entity;
    protected Context context;

    public EMModel(Context context) {
        this.context = context;
    }

    public T getEntity() {
        return entity;
    }

    abstract public void fetch(final Callback<T> callback);
}
