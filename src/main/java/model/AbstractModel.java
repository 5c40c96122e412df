package model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base class of the model: registered listeners (the controller) receive every property change
 * the model fires.
 */
public abstract class AbstractModel {
	
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport( this );
	
	public void addPropertyChangeListener( PropertyChangeListener listener ) {
		propertyChangeSupport.addPropertyChangeListener( listener );
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener ) {
		propertyChangeSupport.removePropertyChangeListener( listener );
	}
	
	protected void firePropertyChange( String propertyName, Object oldValue, Object newValue ) {
		propertyChangeSupport.firePropertyChange( propertyName, oldValue, newValue );
	}
}
