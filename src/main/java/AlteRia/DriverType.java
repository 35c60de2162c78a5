/*
 * Names four driver targets: Android native, iOS native, Chrome, Firefox.
 */
package AlteRia;

public enum DriverType
{
  Android_Native,
  iOS_Native,
  Web_Chrome,
  Web_Firefox
}
