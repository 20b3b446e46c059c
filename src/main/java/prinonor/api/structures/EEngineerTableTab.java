package prinonor.api.structures;

/**
 * Tabs of the engineer table.
 * 
 */
public enum EEngineerTableTab {
  
  /* Tabs */
  
  TRACKS (0),
  TRAINS (1),
  SIGNALS(2);
  
  
  
  /**
   * Must match the cases in getFromInt, or conversion will not round-trip.
   */
  private final int index;
  
  
  /**
   * Value constructor.
   */
  private EEngineerTableTab(int index) {
    this.index = index;
  }
  
  
  /**
   * @return Whether this tab is a train tab.
   */
  public boolean isTrainTab() {
    return (this == TRAINS);
  }
  
  /**
   * @return This tab's index as an integer.
   */
  public int toInt() {
    return this.index;
  }
  
  
  
  
  /**
   * @return The tab that matches a given integer value, or TRACKS if none matches.
   */
  public static EEngineerTableTab getFromInt(int tab) {
    // Values outside 0 to 2 fall back to TRACKS, so this never returns null.
    switch(tab) {
    case 0:  return TRACKS;
    case 1:  return TRAINS;
    case 2:  return SIGNALS;
    default: return TRACKS;
    }
  }
  
}
