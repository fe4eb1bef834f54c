/*
 * Resolves a color resource id to a color. It uses Context.getColor from API 23 onward and
 * Resources.getColor before that, and is reached through the static companion instance.
 */
package app.ui.res;

import android.content.Context;
import android.os.Build;

public final class ColorUtils{
    public final static Companion companion=new Companion();
    
    public final static class Companion{
        public Companion(){}
        public final int getColor2(Context context,int id){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                return context.getColor(id);
            }
            return context.getResources().getColor(id);
        }
    }
}
