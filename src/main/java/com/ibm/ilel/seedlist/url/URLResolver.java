package com.ibm.ilel.seedlist.url;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.EntrySet;
import com.ibm.ilel.seedlist.common.Link;
import com.ibm.ilel.seedlist.common.Seedlist;

/**
 * An interface that is used to calculate the navigation URLs of a seedlist.
 */
public interface URLResolver
{
    /**
     * The next and previous links are derived from the given entry set, and failures surface as
     * SeedlistException.
     */
    Link getNextUrl(EntrySet set) throws SeedlistException;

    Link getPrevUrl(EntrySet set) throws SeedlistException;

    Link getDocumentsUrl(Seedlist seedlist) throws SeedlistException;

    Link getChildrenUrl(Seedlist seedlist) throws SeedlistException;

    /**
     * Takes no argument, so the current link cannot depend on a passed entry set or seedlist.
     */
    Link getCurrentUrl() throws SeedlistException;
}
