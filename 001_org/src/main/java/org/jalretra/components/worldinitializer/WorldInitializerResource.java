/*
 * Default English texts for the initializer's labels, dialogs, table headers and errors, looked up
 * by key through ResourceBundle when no locale-specific class matches.
 */
package org.jalretra.components.worldinitializer;

import java.util.ListResourceBundle;

public class WorldInitializerResource
    extends ListResourceBundle
{
    /**
     * Each row is a key/value pair; keys must match those passed to getString, since a missing key
     * throws MissingResourceException.
     */
    static final Object[][] contents = {
	{ "Name_Component", "World Initializer" },
	{ "Init_Button", "Initialize Model" },
	{ "Default_Button", "Default All" },
	{ "No_World_Error", "World is not loaded." },
	{ "No_Field_Error", "This World has no editable Field." },
	{ "Cancel_Dialog", "Cancel changes,OK?" },
	{ "Confirm_Cancel", "Confirm cancel changes" },
	{ "Assert_mes", "Invalid New Value"},
	{ "Init_Dialog", "Initialize World,OK?"},
	{ "Confirm_Init", "Confirm Initializing"},
	{ "Instantiation_Error" , "Instantiation failed"},
	{ "Name", "Property Name" },
	{ "Type", "Type" },
	{ "Default", "Default Value"},
	{ "Current", "Current Value"},
	{ "Comment" , "Comment" },
	{ "Invalid", "Invalid Arguments.:" }
    };

    public Object[][] getContents(){
	return contents;
    }

}
