/*
 * Runs the children retrieval for the requested seedlist and leaves the resulting EntrySet in
 * entries, where EntriesAction.format picks it up. SeedlistFactory selects it when the Action
 * parameter is GetChildren.
 */
package com.ibm.ilel.seedlist.service.actions;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.common.ApplicationInfo;
import com.ibm.ilel.seedlist.retriever.RetrieverRequest;
import com.ibm.ilel.seedlist.retriever.RetrieverService;
import com.ibm.ilel.seedlist.service.ActionValidator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetChildrenAction extends EntriesAction {
	
    public GetChildrenAction(HttpServletRequest req, HttpServletResponse resp, ActionValidator av) {
        super(req, resp, av);
    }

    protected void execute(final RetrieverService cretriever, ApplicationInfo context, final RetrieverRequest request)
            throws SeedlistException {
        entries = cretriever.getChildren(context, request);
    }

}
