/*
 * Empty class: it declares no fields or methods.
 */
package print.render;

public class SearchStub {
}
