package controller;

import debug.Main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.ArrayList;

import model.AbstractModel;

import view.AbstractViewPanel;

/**
 * The controller actually is a wrapper for model and view! The controller
 * registers itself as PropertyChangeListener at every registered model.
 * Everytime a model fires a property change, the controller calls the
 * modelPropertyChange()-method of every registered view.
 * 
 */
public abstract class AbstractController implements PropertyChangeListener {

	/**
	 * Views are notified in registration order. The list allows duplicates, so a view added twice
	 * is notified twice.
	 */
	private ArrayList<AbstractViewPanel> registeredViews;
	private ArrayList<AbstractModel> registeredModels;
	
	public AbstractController(){
		this.registeredViews = new ArrayList<AbstractViewPanel>();
		this.registeredModels = new ArrayList<AbstractModel>();
	}

	/**
	 * This is needed when a controller is responsible for two or more models.
	 * In such a case, this method adds the respective model. The controller
	 * adds itself as PropertyChangeListener to the added model
	 * 
	 * @param model
	 *            a model which the controller is responsible for
	 */
	public void addModel(AbstractModel model) {
		this.registeredModels.add(model);
		// From here on, every property change the model fires goes to propertyChange() below.
		model.addPropertyChangeListener(this);
	}
	/**
	 * removes the model from the list of registered elements
	 */
	public void removeModel(AbstractModel model){
		// ArrayList.remove drops only the first matching entry.
		this.registeredModels.remove(model);
		model.removePropertyChangeListener(this);
	}
	
	/**
	 * This method is needed if a controller shall update one or more view
	 * elements. That's why a view can register at the controller.
	 * 
	 * @param panel
	 *            a view registering at the controller
	 */
	public void addView(AbstractViewPanel panel) {
		this.registeredViews.add(panel);
	}
	
	/**removes the respective view from the list of registered elements
	 */
	public void removeView(AbstractViewPanel panel){
		this.registeredViews.remove(panel);
	}

	/**
	 * This method is triggered when any of the registered models fires a
	 * property change. The event is passed on to every registered view.
	 * 
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Every view receives every event. If a view adds or removes views inside
		// modelPropertyChange, this loop throws ConcurrentModificationException.
		for(AbstractViewPanel view : registeredViews)
			view.modelPropertyChange(evt);
	}
	
	/**
	 * calls the method "set" + propertyName of every registered model via
	 * reflection, passing newValue
	 */
	protected void setModelProperty(String propertyName, Object newValue) {
			for(AbstractModel model : registeredModels){
				try{
					Method method;
					// The lookup uses the exact runtime class of newValue. Passing a Vector finds
					// setAddFiles(Vector) but not setAddFiles(List). A null newValue throws here.
					method = model.getClass().getMethod("set" + propertyName, new Class[]{newValue.getClass()});
					method.invoke(model, new Object[]{newValue});
				}
				catch(Exception ex){
					// A failure, such as a model without a matching setter, is only printed. The
					// remaining models are still tried.
					Main.print(ex);
				}
			}
	}
}
