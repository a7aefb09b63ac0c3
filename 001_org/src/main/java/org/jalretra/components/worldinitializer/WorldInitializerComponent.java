/*
 * Swing internal frame that lets the user edit the primitive bean properties of the currently
 * loaded model and build a fresh model from them. When a world opens, worldOpened introspects the
 * model's class and keeps the public read/write primitive properties in editableFields. It hands
 * these, with the model, to an InitializerTableModel that backs the JTable. Table edits set
 * isChanged and recompute the buttons, and simulation state events recompute them from the model
 * thread's state. Initialize instantiates the model's class, writes the table's new values through
 * each property's setter in editableFields order, and installs the result as the model.
 */
package org.jalretra.components.worldinitializer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;
import org.jalretra.besp.container.BESPContainer;
import org.jalretra.besp.container.BESPPlugin;
import org.jalretra.besp.model.ModelContainerEvent;
import org.jalretra.besp.model.ModelContainerListener;
import org.jalretra.besp.model.ModelThread;
import org.jalretra.besp.model.SimulationStateEvent;
import org.jalretra.besp.model.SimulationStateListener;
import org.jalretra.besp.model.fmfw.World;
import org.jalretra.besp.presentation.guifw.AbstractInternalFrameComponent;
import org.jalretra.besp.presentation.guifw.CreateComponentAction;

public class WorldInitializerComponent
	extends AbstractInternalFrameComponent
	implements BESPPlugin, SimulationStateListener, ModelContainerListener {

    private static final Logger logger =
	Logger.getLogger(WorldInitializerComponent.class.getName());

    /**
     * Shares the bundle loaded by WorldInitializerPlugin, so the button labels created below
     * resolve against the same locale-chosen texts.
     */
    public static ResourceBundle resource =
	WorldInitializerPlugin.resource;

    // status
    private boolean isChanged = false;

    // model
    private Object world = null;
    /**
     * PropertyDescriptors accepted by isEditableDiscriptor, in introspection order;
     * initializePressed pairs entry i with value i from the table model, so both lists must keep
     * the same order and length.
     */
    private List editableFields = null;

    // Swing
    private InitializerTableModel tableModel = null;
    /**
     * One table is reused for every world; initializeTable only swaps its model, so the scroll
     * pane wiring done once in initializeComponents keeps showing it.
     */
    private JTable table = new JTable();
    private JButton button_initialize = 
	new JButton(resource.getString("Init_Button"));
    private JButton button_default = 
	new JButton(resource.getString("Default_Button"));


    //---------- Class Level ----------
    /**
     * initialize function is called in simulation launcher when this
     * plug-in starts. Adds a menu item whose Action creates
     * this component.
     *
     * @param container BESPContainer
     */
    public static void initializePlugin(BESPContainer container) {
	// insert menu item
	String componentName = resource.getString("Name_Component");
	CreateComponentAction action =
	    new CreateComponentAction(componentName,
				      WorldInitializerComponent.class);
	container.getPresentationContainer().
	    addMenuElementToToolsMenu(action);
    }


    //---------- BESPPlugin Interfaces ----------
    /**
     * initialize plug-in
     */
    public void initialize() {
	// initialze componets
	initializeComponents();
    }

    /**
     * terminate plug-in
     */
    public void terminate() {
    }

    /**
     * prepare open world.
     * implement this methods for each BESPPlugin.
     *
     * @param ev ModelContainerEvent
     */
    public void prepareWorldOpen(ModelContainerEvent ev) {
    }

    /**
     * open world. implement this methods for each BESPPlugin.
     *
     * @param ev ModelContainerEvent
     */
    public void worldOpened(ModelContainerEvent ev) {
	// The model must be introspected before the table is built, because initializeTable passes
	// world and editableFields to the new table model; revalidate then re-lays out the frame.
	logger.debug("OpenWorld");
	// Initialize model
	initializeTargetModel();
	// Initialize table
	initializeTable();
	// refresh layout
	revalidate();
    }

    /**
     * prepare close world.
     * implement this methods for each BESPPlugin.
     *
     * @param ev ModelContainerEvent
     */
    public void prepareWorldClose(ModelContainerEvent ev) {
    }

    /**
     * world closed.
     * implement this methods for each BESPPlugin.
     *
     * @param ev ModelContainerEvent
     */
    public void worldClosed(ModelContainerEvent ev) {
    }


    //---------- Swing panel ----------
    // swing initialize
    private void initializeComponents() {
	// frame size
	setSize(800, 250);
	setTitle(resource.getString("Name_Component"));
	
	// make default button
	JPanel tableButtonPanel = new JPanel();
	getContentPane().add(tableButtonPanel, BorderLayout.NORTH);
	tableButtonPanel.add(button_default, BorderLayout.EAST);	
	button_default.addActionListener	(
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    defaultPressed();
		}
	    }
	    );

	// make table
	JScrollPane scroll =
	    new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	// The table sits in a scroll pane so its header is shown and long property lists can scroll.
	getContentPane().add(scroll, BorderLayout.CENTER);
	scroll.getViewport().add(table);

	// make button
	JPanel buttonPanel = new JPanel();
	button_initialize.addActionListener	(
	    new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    initializePressed();
		}
	    }
	    );
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	buttonPanel.add(button_initialize, null);
	
	// isChanged is still false here, so both buttons start disabled until the table reports an
	// edit.
	updateButtons();
	show();
    }

    // initialize parameter for Introspector
    private void initializeTargetModel() {
	// If introspection fails, only a warning is logged; world stays assigned and editableFields
	// stays the empty list created below, so the table model receives no properties.
	try{
	    logger.debug("InitializeModel");
	    world = 
		getPresentationContainer().
		getModelContainer().
		getModel();
	    // A fresh list on every open keeps properties of a previously opened world from lingering.
	    editableFields = new ArrayList();
	    if(world != null){
		// Introspector also reports inherited properties, e.g. "class" from getClass, which has no
		// setter and is therefore rejected by isEditableDiscriptor.
		BeanInfo info = Introspector.getBeanInfo(world.getClass());
		PropertyDescriptor[] descriptors =
		    info.getPropertyDescriptors();
		for(int i=0 ; i<descriptors.length ; i++){
		    // check this bean descriptor is editable.
		    logger.debug(descriptors[i].getName());
		    if(isEditableDiscriptor(descriptors[i])){
			logger.
			    debug(new StringBuffer("editable>").
				  append(descriptors[i].getName()).
				  toString());
			editableFields.add(descriptors[i]);
		    }
		}
		// Reached when nothing passes the filter, for example a world whose properties are all
		// object types such as String.
		if(editableFields.size() == 0){
		    JOptionPane.showMessageDialog
			(this,
			 resource.getString("No_Field_Error"
					    ));
		}
	    }else{
		// With no model loaded, editableFields stays empty and the user is told no world is
		// loaded.
		JOptionPane.showMessageDialog(this,
					      resource.
					      getString("No_World_Error"));
	    }
	}catch(IntrospectionException e){
	    logger.warn("getting BeanInfo failed", e);
	}
    }

    // make table from editableField
    private void initializeTable() {
	table.removeAll();
	table.createDefaultColumnsFromModel();
	table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	tableModel = new InitializerTableModel(world, editableFields, this);
	// Any change event from the table model marks the world as edited and refreshes the buttons.
	tableModel.addTableModelListener(new TableModelListener(){
		public void tableChanged(TableModelEvent e){
		    propertyChanged();
		}
	    });
	table.setModel(tableModel);
    }

    // permission control of buttons
    private void updateButtons() {
	// Reads the thread state at call time rather than relying on a cached value.
	int state =
	    getPresentationContainer().
	    getModelContainer().getModelThread().
	    getState();
	updateButtons(state);
    }

    /**
     * Unchanged table: both buttons off in any state. Changed while RUNNING: only Default on.
     * Changed in any other state: both on.
     */
    private void updateButtons(int state) {
	if(!isChanged) {
	    button_initialize.setEnabled(false);
	    button_default.setEnabled(false);
	} else if(state == ModelThread.RUNNING) {
	    // model thread is running
	    button_initialize.setEnabled(false);
	    // While it runs only Default is allowed; building a new world is blocked until it stops.
	    button_default.setEnabled(true);
	} else {
	    button_initialize.setEnabled(true);
	    button_default.setEnabled(true);
	}
    }


    /**
     * Accepts a property only if both accessors exist and are public, the setter takes exactly one
     * parameter of the property's own type, and that type is primitive. E.g.
     * getSpeed()/setSpeed(int) passes, while an Integer or String property is rejected.
     */
    private boolean isEditableDiscriptor(PropertyDescriptor descriptor) {
	if(descriptor.getReadMethod()  == null ||
	   descriptor.getWriteMethod() == null ||
	   !Modifier.isPublic(descriptor.getReadMethod().getModifiers()) ||
	   !Modifier.isPublic(descriptor.getWriteMethod().getModifiers()) ||
	   descriptor.getWriteMethod().getParameterTypes().length!=1 ||
	   descriptor.getPropertyType() !=
	   descriptor.getWriteMethod().getParameterTypes()[0] ||
	   !descriptor.getPropertyType().isPrimitive()){
	    return false;
	}
	return true;
    }

    /**
     * Asks for confirmation, then delegates restoring default values to the table model and
     * disables Default.
     */
    private void defaultPressed(){
        int result =
            JOptionPane.showInternalConfirmDialog(this,
                                                  resource.getString("Cancel_Dialog"),
                                                  resource.getString("Confirm_Cancel"),
                                                  JOptionPane.YES_NO_OPTION);
	// JOptionPane.YES_OPTION and OK_OPTION share the value 0, so a Yes answer passes this check.
	if(result == JOptionPane.OK_OPTION){
	    tableModel.applyDefaultProperties();
	    button_default.setEnabled(false);
	}
    }

    /**
     * The new instance is created before the confirmation dialog and is simply discarded if the
     * user answers No.
     */
    private void initializePressed(){
	try{
	    // instantiate new world
	    World newWorld = (World)world.getClass().newInstance();
	    // get new value
	    List values = tableModel.getNewValues();

	    // Evaluated only when the JVM runs with assertions enabled.
	    assert editableFields.size() == values.size() : resource.getString("Assert_mes");

	    // confirm OK
	    int result =
		JOptionPane.showInternalConfirmDialog(this,
						      resource.getString("Init_Dialog"),
						      resource.getString("Confirm_Init"),
						      JOptionPane.YES_NO_OPTION);
	    if(result == JOptionPane.OK_OPTION){
		// apply new properties
		for(int i=0 ; i < values.size() ; i++){
                    // Logs name:setter:valueClass:value, e.g.
                    // "speed:setSpeed:java.lang.Integer:3"; Method.invoke unwraps such boxed
                    // values for primitive setter parameters.
                    PropertyDescriptor p = (PropertyDescriptor)editableFields.get(i);
                    logger.info(new StringBuffer(String.valueOf(p.getName())).
                                append(":").
                                append(p.getWriteMethod().getName()).
                                append(":").
                                append(values.get(i).getClass().getName()).
                                append(":").
                                append(values.get(i).toString()).
                                toString());
		    ((PropertyDescriptor)editableFields.get(i)).
                        getWriteMethod().
                        invoke(newWorld, values.get(i));
		}
		// set model
		getPresentationContainer().getModelContainer().setModel(newWorld);
		// Once the new world is installed, the edits count as applied, so both buttons stay off
		// until the next table change.
		isChanged=false;
		button_default.setEnabled(false);
		button_initialize.setEnabled(false);
	    }
	}catch(InstantiationException e){
	    // Raised when the model's class is abstract or has no usable no-argument constructor.
	    String mes = resource.getString("Instantiation_Error");
	    logger.warn(mes, e);
	    getPresentationContainer().showError(mes, e);
        }catch(IllegalAccessException ex){
	    // Raised when the no-argument constructor or a setter cannot be accessed.
	    logger.warn("getter is not accessable.", ex);
	    getPresentationContainer().showError(ex.toString(), ex);
        }catch(InvocationTargetException ex){
	    logger.warn("getter invokation failed", ex);
	    // getTargetException unwraps the exception thrown inside the setter, so the user sees that
	    // cause rather than the reflection wrapper.
	    getPresentationContainer().showError(ex.getTargetException().toString(), ex);
        }
    }

    private void propertyChanged(){
	isChanged = true;
	updateButtons();
    }


    //---------- SimulationStateListener Interfaces ----------
    /**
     * change permission of this component (fields/buttons)
     *
     * @param ev SimulationStateEvent
     */
    public void simulationStarted(SimulationStateEvent ev) {
	// Each simulation callback ignores the event and re-reads the live thread state, so the
	// buttons follow whatever state the thread reports now.
	logger.debug("thread RUNNING");
	updateButtons
	    (getPresentationContainer().getModelContainer().
	     getModelThread().getState());
    }

    /**
     * change permission of this component (fields/buttons)
     *
     * @param ev SimulationStateEvent
     */
    public void simulationStopped(SimulationStateEvent ev) {
	logger.debug("thread stop");
	updateButtons
	    (getPresentationContainer().getModelContainer().
	     getModelThread().getState());
    }

    /**
     * change permission of this component (fields/buttons)
     *
     * @param ev SimulationStateEvent
     */
    public void simulationStopping(SimulationStateEvent ev){
	// Stopping may still report RUNNING, in which case Initialize stays disabled.
	updateButtons
	    (getPresentationContainer().getModelContainer().
	     getModelThread().getState());
    }
    
}
