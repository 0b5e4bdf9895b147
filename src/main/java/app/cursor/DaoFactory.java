/*
 * Hands out one cached DAO per interface. getDao returns the instance held in daoInstances, or
 * else builds the class registered in implClasses with its no-arg constructor, caches it and
 * returns it.
 */
package app.cursor;

import java.util.HashMap;

public final class DaoFactory {

    // Maps a DAO interface to its implementation class
    final static HashMap<Class<?>, Class<?>> implClasses = new HashMap<Class<?>, Class<?>>();

    public static <T> T getDao(Class<T> clazz) {
        ValuesBuilder dao = daoInstances.get(clazz);
        if (dao != null) return (T) dao;
        // An unregistered interface yields null here, which ends in a logged exception and a null
        // return.
        Class<?> klaz = implClasses.get(clazz);
        try {
            dao = (ValuesBuilder) klaz.newInstance();
        } catch (Exception e) {
            AppContextHolder.getHelper().error("DaoFactory", "getDao newInstance error", e);
        }
        if (dao != null) {
            daoInstances.put(clazz, dao);
        }
        return (T) dao;
    }

    private static final HashMap<Class<?>, ValuesBuilder> daoInstances = new HashMap<Class<?>, ValuesBuilder>();
}
