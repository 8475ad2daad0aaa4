/*
 * Subclass of TypeToken, so the full type ArrayList<String> can be read at runtime.
 */
package app.ui.listeners;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

import java.util.ArrayList;

import app.json.reflect.TypeToken;

public class FavoriteListLoader extends TypeToken<ArrayList<String>> {
   public FavoriteListLoader(SearchActivityDataaa context) {
   }
}
