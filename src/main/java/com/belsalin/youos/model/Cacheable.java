package com.belsalin.youos.model;

import java.io.Serializable;

/**
 * Implemented by models, which are kept in the local cache. An entry is dropped once
 * getCachedValidUntil, in wall-clock milliseconds, lies in the past.
 */
public interface Cacheable extends Serializable {

    /**
     * Key of the entry within the cache of its type.
     */
    String getId();

    long getCachedValidUntil();

}
