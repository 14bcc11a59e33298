package com.ibm.ilel.seedlist.common;

/**
 * <tt>State</tt> used to restart a search or compare two results.
 * <p>
 * The state of search has to be managed from the container side (<i>e.g.</i> either 
 * by storing it in the session or by processing
 * the state information from a state token in the URL query).
 * </p>
 * 
 */
public interface State {

    /**
     * Sets the state as a byte array.
     * <p>
     * This method is only for advanced users and should only be used if the
     * application knows what it is doing.
     * </p>
     * @param state an object to maintain the state.
     */
    public void setStateData(byte state[]);

    /**
     * Sets the state as a string.
     * <p>
     * This method is only for advanced users and should only be used if the
     * application knows what it is doing.
     * </p>
     * @param state an object to maintain the state.
     */
    public void setStateData(String state);

    /**
     * Returns the state as a byte[].
     * <p>
     * This method is only for advanced users and should only be used if the
     * application knows what it is doing.
     * </p>
     * @return an object to maintain the state.
     */
    public byte[] getStateData();

    /**
     * Returns the state as a string.
     * <p>
     * This method is only for advanced users and should only be used if the
     * application knows what it is doing.
     * </p>
     * @return an object to maintain the state.
     */
    public String asString();
}
