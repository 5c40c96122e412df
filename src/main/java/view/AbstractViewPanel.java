package view;

import java.beans.PropertyChangeEvent;

import javax.swing.JPanel;

/**
 * Base class from which all view windows can be derived.
 */

public abstract class AbstractViewPanel extends JPanel
{
  /**
   * Shown subclasses dispatch on getPropertyName() and ignore names they do not handle.
   */
  abstract public void modelPropertyChange(PropertyChangeEvent evt); 
}
