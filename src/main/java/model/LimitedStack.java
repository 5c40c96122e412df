package model;

import java.util.Stack;

/**
 * modified the original Stack class by providing a limit for maximum number of elements. If size()==limit, old objects will be deleted and new
 * object will be
 * stored
 */
public class LimitedStack extends Stack< AbstractConversionFile > {
	
	/**
	 * Stack is Serializable, so this fixes the serialized form's id.
	 */
	static final long serialVersionUID = 42453245L;
	
	private int limit;
	
	/**
	 * 
	 * @param limit
	 * max number of elements to store
	 */
	LimitedStack( int limit ) {
		this.limit = limit;
	}
	
	@Override
	public AbstractConversionFile push( AbstractConversionFile item ) {
		// The oldest element is dropped once size reaches limit, so the stack holds at most limit
		// elements. With limit 3, it stays at 3 elements.
		if ( this.size() >= this.limit ) {
			this.remove( 0 );
		}
		return super.push( item );
	}
}
