/*
 * Contract for turning a JSONArray of earlier records into a list of ItemBody.
 */
package com.belnodor.template.jalnelia.i052;

import com.jalnelia.sdk.JSONArray;

import java.util.List;

public interface MesageDao {

	public List<ItemBody> loadData(JSONArray previousRecords);


}
