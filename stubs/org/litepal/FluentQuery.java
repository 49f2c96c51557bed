/*
 * Stand-in for LitePal's query builder (see LitePal.java): where, order, find and findAsync only.
 */
package org.litepal;

import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {

    private String[] conditions;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, orderBy);
    }

    /** Runs the query on a background thread; the listener gets the rows on the main thread. */
    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> find(modelClass));
    }
}
