package com.ibm.ilel.seedlist.imp;

import com.ibm.ilel.seedlist.SeedlistException;
import com.ibm.ilel.seedlist.SeedlistMessage;
import com.ibm.ilel.seedlist.SeedlistMessageArg;
import com.ibm.ilel.seedlist.common.State;
import com.ibm.ilel.seedlist.retriever.RetrieverRequest;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/** Default implementation for the {@link RetrieverRequest} interface. */
public class RetrieverRequestImp implements RetrieverRequest {

  /**
   * The {@link RetrieverRequest} unique seedlist identifier: {@inheritDoc}.
   * @see com.ibm.ilel.seedlist.retriever.RetrieverRequest#getSeedlistId()
   */
  private String seedListId;

  /**
   * The {@link RetrieverRequest} state: {@inheritDoc}.
   * @see RetrieverRequest#getState()
   * @see State
   */
  private State state;

  /**
   * The {@link RetrieverRequest} timestamp: {@inheritDoc}.
   * @see RetrieverRequest#getTimestamp()
   * @see State
   */
  private State timestamp;

  /**
   * The {@link RetrieverRequest} start index: {@inheritDoc}.
   * @see RetrieverRequest#getStartIndex()
   */
  private int startIndex;

  /**
   * The {@link RetrieverRequest} number of entries: {@inheritDoc}.
   * @see RetrieverRequest#getNumEntries()
   */
  private int numEntries;

  /**
   * The {@link RetrieverRequest} date: {@inheritDoc}.
   * @see RetrieverRequest#getDate()
   */
  private Date date;

  /**
   * the {@link RetrieverRequest} locale: {@inheritDoc}.
   * @see RetrieverRequest#getLocale()
   */
  private Locale locale;
  /** A list of properties. */
  private Properties props;

  /** This class localized resource bundle. */
  private static final String SEEDLIST_RES_BUNDLE_NAME = "com.ibm.ilel.seedlist.resources.SeedlistAPIMessages";

  /** Reference to a message that indicates that indices used to obtain entries are incorrect. */
  private static final String MSG_RANGE_ERROR = "SEEDLISTAPI0201E";

  /**
   * A default constructor that initializes start index to 0, number of entries to 0
   * and locale to the default locale.
   * @param seedlistId is specified unique seedlist identifier: {@inheritDoc}.
   * @see RetrieverRequest#getSeedlistId()
   */
  public RetrieverRequestImp(final String seedlistId) {
    // The seedlist ID is not checked. The locale is the JVM default at construction time.
    // Properties stay null until the first setProperty call.
    this.seedListId = seedlistId;
    this.startIndex = 0;
    this.numEntries = 0;
    this.date = null;
    this.state = null;
    this.timestamp = null;
    this.locale = Locale.getDefault();
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getSeedlistId()
   */
  public String getSeedlistId() {
    return this.seedListId;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#setSeedlistId(String)
   */
  public void setSeedlistId(final String seedlistId) {
    this.seedListId = seedlistId;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getState()
   * @see State
   */
  public State getState() {
    return this.state;
  }

  /**
   * Sets the new state.
   * @param state the new state to set
   */
  public void setState(final State state) {
    this.state = state;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getTimestamp()
   * @see State
   */
  public State getTimestamp() {
    return this.timestamp;
  }

  /**
   * Sets the timestamp.
   * @param timestamp The timestamp to set.
   */
  public void setTimestamp(final State timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getStartIndex()
   */
  public int getStartIndex() {
    return this.startIndex;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getNumEntries()
   */
  public int getNumEntries() {
    return this.numEntries;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#setEntryRange(int, int)
   */
  public void setEntryRange(final int startIndex, final int numEntries) throws SeedlistException {
    // Negative values are rejected, while zero is accepted for both. On failure, the fields keep
    // their previous values because assignment happens after the check.
    if (startIndex < 0 || numEntries < 0) {
      // The rejected values are passed as message arguments.
      final SeedlistMessageArg[] args = new SeedlistMessageArg[] {
          new SeedlistMessageArg(startIndex), new SeedlistMessageArg(numEntries)
      };

      throw new SeedlistException(
          SeedlistMessage.SEVERITY_ERROR, SeedlistException.TYPE_PARAMETER_ERROR,
          MSG_RANGE_ERROR, SEEDLIST_RES_BUNDLE_NAME, args);
    }

    this.startIndex = startIndex;
    this.numEntries = numEntries;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getDate()
   */
  public Date getDate() {
    return this.date;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#setDate(Date)
   */
  public void setDate(final Date d) {
    this.date = d;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getLocale()
   */
  public Locale getLocale() {
    return this.locale;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#setLocale(Locale)
   */
  public void setLocale(final Locale loc) throws SeedlistException {
    // A null locale is accepted and replaces the default.
    this.locale = loc;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getProperties()
   */
  public Properties getProperties() {
    // Returns the live Properties object, or null if no property has ever been set.
    return this.props;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#getProperty(String)
   */
  public String getProperty(final String key) {
    // Returns null both when no property has been set and when the key is absent.
    if (this.props != null) {
      return this.props.getProperty(key);
    }
    return null;
  }

  /**
   * {@inheritDoc}.
   * @see RetrieverRequest#setProperty(String, String)
   */
  public void setProperty(final String key, final String value) throws SeedlistException {
    // Properties are created lazily. Properties.setProperty throws NullPointerException for a null
    // key or value.
    if (this.props == null) {
      this.props = new Properties();
    }

    this.props.setProperty(key, value);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();

    sb.append(getClass().getName()).append('\n');
    sb.append("seedListId : ").append(this.seedListId).append('\n');
    // startIndex and numEntries share one output line, separated by a comma.
    sb.append("startIndex : ").append(this.startIndex).append(',');
    sb.append("numEntries : ").append(this.numEntries).append('\n');
    sb.append("date : ").append(this.date).append('\n');
    sb.append("locale : ").append(this.locale).append('\n');
    sb.append("state : ").append(this.state).append('\n');
    sb.append("timestamp : ").append(this.timestamp).append('\n');
    sb.append("properties : ").append(this.props);

    return sb.toString();
  }
}
