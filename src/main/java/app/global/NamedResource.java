/*
 * Pairs a name with an integer resource id, both fixed at construction.
 */
package app.global;

public class NamedResource
{
    public final String mName;
    public final int mResourceId;

    public NamedResource(String name, int resourceId)
    {
        mName = name;
        mResourceId = resourceId;
    }


    public int getResourceId() {
        return mResourceId;
    }
}
