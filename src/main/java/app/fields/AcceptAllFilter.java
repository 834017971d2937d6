/*
 * FieldFilter whose test returns true for every argument, shared through the ALWAYS instance.
 */
package app.fields;

public final class AcceptAllFilter implements FieldFilter {

    public static final AcceptAllFilter   ALWAYS = new AcceptAllFilter();

    @Override
    public final boolean test(Object field) {
        return  true;
    }


}
