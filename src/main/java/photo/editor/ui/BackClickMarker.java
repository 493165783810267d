/*
 * Empty type. SunshineFragment passes it as null to pick a constructor overload.
 */
package photo.editor.ui;

public class BackClickMarker {
}
