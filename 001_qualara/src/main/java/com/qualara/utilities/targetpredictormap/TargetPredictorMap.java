package com.qualara.utilities.targetpredictormap;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A TargetPredictorMap instance is used to record the one to many mapping 
 * relationships between the target series and its predictors.
 * It keeps track of all series/channels and the directed link among them.
 * Both targets and predictors are included in the 
 * {@link #seriesList seriesList}.  
 */
public class TargetPredictorMap {
	@Override
	public String toString() {
		return "seriesList=" + seriesList + "\n" +
			", maxPredictorNum =" + maxPredictorNum + "\n" +
			", targetPredictorIndexMap=" + targetPredictorIndexMap + "\n" +
			", predictorTargetIndexMap =" + predictorTargetIndexMap;
	}

		
	/**
     * A List recording all series IDs, targets and predictors alike.
     * The elements in the seriesList should be unique.
     */
	protected List<String> seriesList = new ArrayList<String>();
	
	/**
     * A flag to indicate if the map update is finished
     */
	protected boolean isFinished = false;
	
	/**
     * A int to indicate the maximum number of predictors in the map
     */
	protected int maxPredictorNum = 0;
	
	/**
     * To record all predictors for one target. The index of element in the set are the indexOf the objects in the IDs List.
     * Use the index value to retrieve the target object in the IDs List.
	 * For example: <target_index, [predictor_index_set]>.
     */
	protected Map<Integer, Set<Integer>> targetPredictorIndexMap = new TreeMap<Integer, Set<Integer>>();

	/**
     * To record all targets that refer back to a predictor. 
     * Use the index value to retrieve the target object in the IDs List.
	 * For example: <predictor_index, [target_index_set]>.
     */
	protected Map<Integer, Set<Integer>> predictorTargetIndexMap = new TreeMap<Integer, Set<Integer>>();
	
	
	/**
	 * Updates this TargetPredictorMap instance with the given target and its
	 * predictors.
	 * 
	 * @param  target The target series ID.
	 * @param  predictors The set of predictors of the specified target.
	 * @return  true if the update succeeds and vice versa.
	 */
    public boolean update(String target, Collection<String> predictors){
		// Once finished, the map is frozen and the call only reports false.
		if(!isFinished){
			int targetIdx = seriesList.indexOf(target);
			// A series seen first as a predictor keeps its index when later added as a target.
			if (targetIdx == -1){//not found in the seriesList, that is this target is first time to be recorded
				seriesList.add(target);
				targetIdx = seriesList.size()-1;
			}
			
			// Duplicate predictor IDs collapse here, so maxPredictorNum counts distinct
			// predictors.
			Set<Integer> predictorIdxSet = new HashSet<Integer>();
			for(String pre : predictors){
				int idx = seriesList.indexOf(pre);
				if(idx == -1){// not found in the seriesList, that is this predictor is first time to be recorded
					seriesList.add(pre);
					idx = seriesList.size() - 1;
				}
				predictorIdxSet.add(idx);				
			}
			
			// Replaces the target's previous predictor set. Reverse links built from an earlier
			// call are not removed, so calling twice for one target can leave
			// predictorTargetIndexMap holding extra entries.
			this.targetPredictorIndexMap.put(targetIdx, predictorIdxSet);
			
			//update the predictor number
			int preSize = predictorIdxSet.size();
			// Only ever grows; replacing a target with fewer predictors does not lower it.
			if(maxPredictorNum < preSize)
				maxPredictorNum = preSize;
				
			// Keeps predictorTargetIndexMap as the inverse of targetPredictorIndexMap for this
			// target.
			for(Integer preIdx : predictorIdxSet) {
				if(predictorTargetIndexMap.containsKey(preIdx)) {
					predictorTargetIndexMap.get(preIdx).add(targetIdx);
				}else {
					Set<Integer> targetIdxSet = new HashSet<Integer>();
					targetIdxSet.add(targetIdx);
					this.predictorTargetIndexMap.put(preIdx, targetIdxSet);
				}
		
			}
		}
		
		// Mirrors the guard above: true only when the update was applied.
		return !isFinished;			
	}	

    /**
     * Returns null when the predictor is unknown or has no targets.
     */
    public Set<Integer> getTargetIndexSet(String predictor){

		 return predictorTargetIndexMap.get(seriesList.indexOf(predictor));
	}
    
    private Set<Integer> getTargetIndexSet(int predictorIdx){
    	return predictorTargetIndexMap.get(predictorIdx);
    }
    
    
    /**
	 * Finalizes the update on this TargetPredictorMap instance. 
	 * After this method is called, this TargetPredictorMap instance CAN NOT 
	 * be updated anymore.
	 * 
	 * @return void
	 */
	public void finalizeUpdate(){
		// Set before sorting so no update can slip in between.
		isFinished = true;
		finalUpdate();
	}
	
	/**
	 * Get the maximum distance of a target series. 
	 * @param target The target series ID.
	 * @return The maximum distance of the target series.
	*/
	public int getTargetMaxDistance(String target,int disLimit) {
		// Returns 0 for a series that is not a target.
		int max = 0;
		if(isTarget(target) == true) {
			HashSet<Integer> visted = new HashSet<Integer>();
			// Direction 0 walks from the target back through its predictors.
			max = findMaxDistance(this.seriesList.indexOf(target), 0, visted, max, disLimit);
		}
		return max;
	}
	
	/**
	 * Get the maximum distance of a predictor series. 
	 * @param predictor The predictor series ID.
	 * @return The maximum distance of the predictor series.
	*/
	public int getPredictorMaxDistance(String predictor,int disLimit) {
		// Returns 0 for a series that is not a predictor.
		Integer max = 0;
		if(isPredictor(predictor) == true) {
			HashSet<Integer> visted = new HashSet<Integer>();
			// Direction 1 walks forward from the predictor to the targets that use it.
			max = findMaxDistance(this.seriesList.indexOf(predictor), 1, visted, max, disLimit);
		}
		return max;
	}
	
	/**
	 * Get the maximum distance of a series. 
	 * @param seriesIdx The index of the series.
	 * @param direction The direction to search max distance; 0-backward to predictor, 1-forward to target. 
	 * @param visted Series that had been visited
	 * @param max The maximum distance.
	 * @param disLimit The max limitation of distance
	 * @return The maximum distance of the series.
	*/
	private int findMaxDistance(int seriesIdx, int direction, Set<Integer> visted, int max, int disLimit) {
		// An out-of-range limit gives 0 rather than an unbounded search.
		if(disLimit < 1 || disLimit > Constant.MAX_DISTANCE_LIMIT) {
			return 0;
		}
		Set<Integer> toVist = null;
		Set<Integer> tempToVist = null;
		if (direction == 0)
			tempToVist = this.getPredictorIndexSet(seriesIdx); // may be null
		else if (direction == 1)
			tempToVist = this.getTargetIndexSet(seriesIdx); 

		// A series with no further links ends the path at the depth reached so far.
		if(tempToVist == null) {
			return max;
		}
		else {
			// Copied so removing visited entries below leaves the map's own set intact.
			toVist = new HashSet<Integer>(tempToVist);
		}
		
		// Marks the series as on the current path, so cycles are not followed.
		visted.add(seriesIdx);
		
		HashSet<Integer> currVisted = new HashSet<Integer>();
		for(Integer i : toVist) {
			if(visted.contains(i)) {
				currVisted.add(i);
			}
		}
		// Only unvisited neighbours extend the path; a self-link or a cycle back is dropped.
		toVist.removeAll(currVisted);
		
		if(toVist.isEmpty()) { //if no next series, no backward. 
			// A dead end is unmarked so other branches may pass through it.
			visted.remove(seriesIdx);
		}else {
			// With every series already on the path, no longer path exists.
			if(visted.size() == this.seriesList.size()) { //if visited all series, stop visiting
				return max;
			}
			// Each level that still has unvisited neighbours adds one step. For example, A<-B<-C
			// gives 2 from A.
			max++;
			// Stops at disLimit; with limit 1, any series with a neighbour returns 1.
			if(max == disLimit) {
				return max;
			}
			int realMax = 0;
			int tempMax = 0;
			for(Integer i : toVist) {
				// Depth-first: the longest branch wins. Nodes on a finished branch stay in visted,
				// so later siblings skip them.
				tempMax = findMaxDistance(i, direction, visted, max, disLimit);
				if(tempMax > realMax) {
					realMax = tempMax;
				}
			}
			max = realMax;
		}
		
		return max;
	}
	
	/**
	 * check if the given series is a predictor
	 * @param series The series ID.
	 * @return A boolean to represent if the given series is a predictor.
	 */
    public boolean isPredictor(String series){
    	if(this.getAllPredictorSeries().contains(series))
    		return true;
    	else
    		return false;	
    }
    
    
    /**
	 * Get all the predictor series in the map. 
	 * @return List<String> Predictor series names set. 
	*/
	public List<String> getAllPredictorSeries(){
		// Keys come out in ascending index order because the map is a TreeMap.
		Set<Integer> keys = predictorTargetIndexMap.keySet();
		List<String> result = new ArrayList<String>();
		for (Integer key : keys){
			result.add(seriesList.get(key));
		}
		
		return result;   
	}
	
	/**
	 * Sort seriesList by the numeric parts of the dash-separated IDs and remap
	 * predictorTargetIndexMap and targetPredictorIndexMap to the new indices
	*/
	private void finalUpdate(){
		// Snapshot of the old order, needed to translate each old index to its new one.
		ArrayList<String> seriesListOri = new ArrayList<String>(this.seriesList);
		Collections.sort(this.seriesList,new Comparator<String>(){
			@Override
			public int compare(String arg0, String arg1) {
				// Every ID must be dash-separated integers, or parseInt throws. Parts are compared
				// in turn, and when one ID is a prefix of the other the shorter sorts first. For
				// example, "1-10" sorts after "1-9".
				String[] s1 = arg0.split("-");
				String[] s2 = arg1.split("-");
				int len = Math.min(s1.length, s2.length);
				for(int i = 0;i < len;i++){
					int i1 = Integer.parseInt(s1[i]);
					int i2 = Integer.parseInt(s2[i]);
					if(i1 < i2){
						return -1;
					}else if(i1 > i2){
						return 1;
					}
				}
				return Integer.compare(s1.length, s2.length);
			}
		});
		
		
		//update targetPredictorIndexMap
    	
		Map<Integer, Set<Integer>> newIndexGraph = new TreeMap<Integer, Set<Integer>>();
		for(Integer key : this.targetPredictorIndexMap.keySet()) {
			// indexOf finds the single position of the ID, relying on seriesList entries being
			// unique.
			int newTargetIdx = this.seriesList.indexOf(seriesListOri.get(key));
			Set<Integer> newPredictorIdxSet = new HashSet<Integer>();
			for (Integer val : this.targetPredictorIndexMap.get(key)) {
				int newVal = this.seriesList.indexOf(seriesListOri.get(val));
				newPredictorIdxSet.add(newVal);
			}
			newIndexGraph.put(newTargetIdx,newPredictorIdxSet);
		}
		this.targetPredictorIndexMap = newIndexGraph;
		
		
		//update predictorTargetIndexMap
		
		Map<Integer, Set<Integer>> newIndexGraph1 = new TreeMap<Integer, Set<Integer>>();
		// Same remapping for the reverse map, so both maps agree on the new indices.
		for(Integer key : this.predictorTargetIndexMap.keySet()) {
			int newTargetIdx = this.seriesList.indexOf(seriesListOri.get(key));
			Set<Integer> newTargetIdxSet = new HashSet<Integer>();
			for (Integer val : this.predictorTargetIndexMap.get(key)) {
				int newVal = this.seriesList.indexOf(seriesListOri.get(val));
				newTargetIdxSet.add(newVal);
			}
			newIndexGraph1.put(newTargetIdx, newTargetIdxSet);
		}
		this.predictorTargetIndexMap= newIndexGraph1;

	}



	

	/**
	 * Retrieves the predictor set of the given target from the targetPredictorIndexMap. 
	 * @param  target  The id of the target series.
	 * @return  A Set<Integer> instance representing the predictor set.
	 */
    public Set<Integer> getPredictorIndexSet(String target){
		// Returns null when the target is unknown or has no predictors.
		return targetPredictorIndexMap.get(seriesList.indexOf(target));
	}
    
    private Set<Integer> getPredictorIndexSet(int targetIdx){
    	return targetPredictorIndexMap.get(targetIdx);
    	
    }
        
	/**
	 * Retrieves the predictor set Array of the given target within fixed number of distance from the targetPredictorIndexMap. 
	 * Excluding the target series itself.
	 * @param target  The id of the target series.
	 * @return  A List<Set<Integer>> instance representing the predictor set Array.
	 */
    public List<Set<Integer>> getPredictorIndexSetList(String target, int distance){
    	return getPredictorIndexSetList(target, distance, false);
    }
    
    /**
   	 * Retrieves the predictor set Array of the given target within fixed number of distance from the targetPredictorIndexMap. 
   	 * @param target  The id of the target series.
   	 * @param includedTargetItself A boolean indicating to include target series in the result or not.
   	 * @return  A List<Set<Integer>> instance representing the predictor set Array.
   	 */
       public List<Set<Integer>> getPredictorIndexSetList(String target, int distance, boolean includedTargetItself){
		
		List<Set<Integer>> idxSetList = new ArrayList<Set<Integer>>();
		int maxSize = seriesList.size();
		// A distance of 0 or less gives an empty list.
		if(distance > 0) {
			Set<Integer> idxSet = this.getPredictorIndexSet(target);
			
			if(idxSet != null) {
				// Level 1 holds the direct predictors; each later element holds the predictors one
				// step further back.
				idxSetList.add(new HashSet<Integer>(idxSet));
				// Once a level holds every series, further levels cannot add any, so the walk
				// stops early.
				if(idxSetList.get(idxSetList.size()-1).size() != maxSize) {
					for(int i = 2; i <= distance;i++) {
						
						Set<Integer> targetIdxSet = idxSetList.get(idxSetList.size()-1);
						
						Set<Integer> preIdxSet = new HashSet<Integer>();
						Set<Integer> temp = null;
						for(Integer it: targetIdxSet) {
							// Expands from the previous level only, so a series can appear in
							// several levels.
							temp = targetPredictorIndexMap.get(it);
							if(temp != null)
								preIdxSet.addAll(new HashSet<Integer>(temp));
						}
						
						idxSetList.add(preIdxSet);
						if(idxSetList.get(idxSetList.size()-1).size() == maxSize)
							break;
						
					}
				}
			}
		}

		if(includedTargetItself == false) {
			//remove target series itself from the series set
			for(Set<Integer> it : idxSetList){
				// The target is removed after the walk, so cycles through it still reach the
				// series beyond.
				it.remove(this.getSeriesIndex(target));
			}
		}				
		return idxSetList;
	}

	/**
	 * Retrieves the predictor set of the given target within fixed number of distance from the targetPredictorIndexMap. 
	 * @param  target  The id of the target series.
	 * @return  A Set<Integer> instance representing the predictor set.
	 */
    public Set<Integer> getPredictorIndexSet(String target, int distance){
		
		Set<Integer> result = new HashSet<Integer>();
		
		// Merges all levels into one set, so this never includes the target itself.
		List<Set<Integer>> indexSetList = getPredictorIndexSetList(target, distance);
		for(Set<Integer> set : indexSetList){
			result.addAll(set);
		}		
		return result;
	}
	
	/**
	 * Get the predictor route from the target.
	 * @param target  The id of the target series.
	 * @param predictor  The id of the predictor series.
	 * @param distance the distance between the input target series and the predictor series.
	 * @return A Set<List<Integer>> including all the predictor series's idx route from the predictor to the target.
	 */
	
    public Set<List<Integer>> getRouteSet(String target, String predictor, int distance) {
		
		List<Integer> route = new ArrayList<Integer>();
		Set<List<Integer>> routes = new HashSet<List<Integer>>();
		// Starting from the target, each route lists the indices stepped through, ending at the
		// predictor.
		findRoute(this.getSeriesIndex(target),this.getSeriesIndex(predictor),distance,route,routes,this.getSeriesIndex(target));
		
		return routes;
	}
	
    
    /**
     * Retrieves the target set Array of the given predictor within fixed number of distance from the predictorTargetIndexMap. 
     * Not including the predictor series itself.
     * @param predictor  The id of the predictor series.
     * @return  A List<Set<Integer>> instance representing the target set Array.
     */
      public List<Set<Integer>> getTargetIndexSetList(String predictor, int distance){
    	  return getTargetIndexSetList(predictor, distance, false);
      }

      /**
       * Retrieves the target set Array of the given predictor within fixed number of distance from the predictorTargetIndexMap. 
       * @param predictor  The id of the predictor series.
       * @param includedPredictorItself A boolean indicating to include predictor series in the result or not.
       * @return  A List<Set<Integer>> instance representing the target set Array.
       */
      public List<Set<Integer>> getTargetIndexSetList(String predictor, int distance,boolean includedPredictorItself){
    	  
    	  List<Set<Integer>> idxSetList = new ArrayList<Set<Integer>>();
    	  int maxSize = seriesList.size();
    	  if(distance > 0) {
  			Set<Integer> idxSet = this.getTargetIndexSet(predictor);
    	  
    	  		if(idxSet != null) {
    	  			// Level 1 holds the direct targets; each later element reaches one step
    	  			// further forward.
    	  			idxSetList.add(new HashSet<Integer>(idxSet));
    	  			if(idxSetList.get(idxSetList.size()-1).size() != maxSize) {
    	  				for(int i = 2; i <= distance;i++) {
    					
    	  					Set<Integer> targetIdxSet = idxSetList.get(idxSetList.size()-1);
    					
    	  					Set<Integer> tarIdxSet = new HashSet<Integer>();
    	  					Set<Integer> temp = null;
    	  					for(Integer it: targetIdxSet) {
    	  						temp = predictorTargetIndexMap.get(it);
    	  						if(temp != null)
    	  							tarIdxSet.addAll(new HashSet<Integer>(temp));
    	  					}
    					
    	  					idxSetList.add(tarIdxSet);
    	  					// Stops once a level covers every series.
    	  					if(idxSetList.get(idxSetList.size()-1).size() == maxSize)
    	  						break;
    					
    	  				}
    	  			}
      	  		}
      	  	}

    	  if(includedPredictorItself == false) {
    		//remove predictor series itself from the series set
    		  for(Set<Integer> it : idxSetList){
    			  // Removed only after the walk, as in getPredictorIndexSetList.
    			  it.remove(this.getSeriesIndex(predictor));
    		  }
    	  }				
    	  return idxSetList;
      }

      

     
      
      /**
 	 * Return true if the input target series has any valid route to the predictor series. 
 	 * @param target  The id of the target series.
 	 * @param predictor  The id of the predictor series.
 	 * @param distance the distance between the input target series and the predictor series.
 	 * @return boolean.
 	 */
    public boolean hasRoute(String target, String predictor, int distance) {
 		
 		List<Integer> route = new ArrayList<Integer>();
 		// The route list starts empty and the target is passed twice: as current node and as
 		// origin.
 		return hasRoute(this.getSeriesIndex(target),this.getSeriesIndex(predictor),distance,route,this.getSeriesIndex(target));
 	}
 	
     

 	/**
 	 * Collects into result every route of at most distance steps leading from the target back to the predictor.
 	 */
 	private void findRoute(int targetIdx, int predictorIdx, int distance, List<Integer> current, Set<List<Integer>> result, int oriTargetIdx){
 		
 		
 		
 		// Each recursion uses one step; at 0 the branch ends without a match.
 		if(distance > 0){
 			Set<Integer> preIdxs = this.getPredictorIndexSet(targetIdx);
 			if(preIdxs != null){
 				
 				Set<Integer> preIdxsCopy =new HashSet<Integer>(preIdxs);
 				// Drops self-links and links back to the starting target so no route loops through
 				// them.
 				preIdxsCopy.remove(targetIdx);
 				preIdxsCopy.remove(oriTargetIdx);
 				for(Integer preIdx : preIdxsCopy){
 					// Skips series already on this route to avoid cycles.
 					if(current.contains(preIdx)) continue;
 					// Each branch gets its own copy, so sibling routes do not share entries.
 					List<Integer> newCurrent = new ArrayList<Integer>(current);
 					newCurrent.add(preIdx);
 					// A route ends at the first reach of the predictor and is not extended past
 					// it.
 					if(preIdx == predictorIdx){
 						result.add(newCurrent);
 					}else{
 						findRoute(preIdx,predictorIdx,distance-1,newCurrent,result,oriTargetIdx);
 					}
 				}
 			}
 		}
 	}
 	
 	/**
 	 * Depth-first search for a route of at most distance steps from the target back to the predictor.
 	 */
 	private boolean hasRoute(int targetIdx, int predictorIdx, int distance,List<Integer> current,int oriTargetIdx){
 		
 		boolean isFound = false;
 		if(current != null && isFound == false){
 			
 			if(distance > 0){
 				
 				// A direct link counts unless the predictor is already on the route.
 				if(isDirect(targetIdx, predictorIdx)){
 					
 					if(!current.contains(predictorIdx))
 						isFound = true;
 				}
 			    
 				if(distance > 0 && isFound == false){
 					Set<Integer> preIdxs = this.getPredictorIndexSet(targetIdx);
 					if(preIdxs != null){
 						// Same loop guards as findRoute, except series already on the route are
 						// not skipped.
 						Set<Integer> preIdxsCopy =new HashSet<Integer>(preIdxs);
 						preIdxsCopy.remove(targetIdx);
 						preIdxsCopy.remove(oriTargetIdx);
 						
 						for(Integer preIdx : preIdxsCopy){
 							List<Integer> newCurrent = new ArrayList<Integer>(current);
 							newCurrent.add(preIdx);
 							// Stops at the first route found.
 							if(hasRoute(preIdx,predictorIdx,distance-1,newCurrent,oriTargetIdx)){
 								isFound = true;
 								break;
 							}
 						}
 					} else if (current.size() > 0) {
 						current.remove(current.size() - 1);
 					}
 				
 				}
 				
 			}			
 			
 		}
 		return isFound;
 	}
 	    
    private boolean isDirect(int targetIdx, int predictorIdx){
    	
    	// Uses the map directly: null means the target has no predictors.
    	Set<Integer> preIdxSet = targetPredictorIndexMap.get(targetIdx);
    	boolean result = false;
    	
    	if(preIdxSet != null)
    		result = preIdxSet.contains(predictorIdx);
    	
    	return result;
    	
    }
    
    /**
 	 * Return the TargetPredictor instance as a JSON string. 
 	 * @return a JSON string representation of this TargetPredictorMap instance.
 	 */
 	public String toJSON(){
 		
 		String str = new String();
 		str = "{";
 		
 		// IDs are written unescaped, so quotes or backslashes in an ID break the JSON.
 		str += "\"" + Constant.IDs + "\":[";
 		
 		int seriesCount = 0;
 		int seriesListSize = this.seriesList.size();
 		for(String id: this.seriesList){
 			seriesCount++;
 			str += "\"" + id + "\"";
 			
 			if(seriesCount < seriesListSize)
 				str += ",";
 		}
 		str += "]";
 		
 		str += ",";
 		str += "\"" + Constant.MAX_PREDICTOR_NUM + "\":";
 		str += this.maxPredictorNum;
 		
 		str += ",";
 		// Map keys become JSON strings; restoreMap turns them back with Integer.valueOf.
 		str += this.displayMap(targetPredictorIndexMap, Constant.TARGET_PREDICTOR_MAP);
 		str += ",";
 		str += this.displayMap(predictorTargetIndexMap, Constant.PREDICTOR_TARGET_MAP);
 		str += "}";
 		
 		return str;

        
 	}
 	
 	private String displayMap(Map<Integer, Set<Integer>> map, String name){
 		
 		String str = new String();
 		str += "\"";
 		str += name;
 		str += "\":";
 		str += "{";
 		
 		Set<Integer> keys = map.keySet();
 	    int keyCount = 0;
 		int keySetSize = keys.size();
 		for (Integer it : keys) {
 			keyCount++;
 			str += "\"";
 			str += it;				
 			str += "\":";	
 			
 			
 			Set<Integer> values = map.get(it);
 			
 			str += "[";
 			Integer valCount = 0;
 			int valSetSize = values.size();
 			for(Integer ite : values){
 				valCount++;
 				str += ite;			
 				
 				// Commas go between elements only, so an empty set gives "[]".
 				if(valCount < valSetSize)
 					str += ",";
 			}
 			str += "]";
 			
 			if(keyCount < keySetSize)
 				str += ",";
 		}
 		
 		str += "}";
 		
 		return str;
 	}
 	
 	
   	public String getSeries(int index){
		
		String result = null;
		
		// An out-of-range index gives null rather than an exception.
		if(index >= 0 && index < seriesList.size()){
			result = seriesList.get(index);
		}
		
		return result;
		
	}
	
	public Set<String> getSeriesSet(Set<Integer> indexSet){
		
		Set<String> seriesSet = new HashSet<String>();
		
		for(Integer idIdx : indexSet){
			// An out-of-range index adds one null; several such indices still give one null.
			if(idIdx >= 0 && idIdx < seriesList.size())
				seriesSet.add(seriesList.get(idIdx));
			else
				seriesSet.add(null);
		}
		
		return seriesSet;
	}

    
    public List<String> getAllSeries(){
    
		// Returns the live list, so callers' changes alter the map's index space.
		return seriesList;
	}
		
    
	public List<String> getAllTargetSeries(){
		
		Set<Integer> keys = targetPredictorIndexMap.keySet();
		List<String> result = new ArrayList<String>();
		for (Integer key : keys){
			// In ascending index order because the map is a TreeMap.
			result.add(seriesList.get(key));
		}
		
		return result;
        
	}
	
	
	public int getSeriesIndex(String name){
		
		// Returns -1 for an unknown name, which the map lookups treat as absent.
		return seriesList.indexOf(name);
		
	}
    
    public List<Integer> getSeriesIndexList(List<String> names){
        
    	List<Integer> idxList = new ArrayList<Integer>();
    	for(String name : names){
    		// Unknown names appear as -1, keeping positions aligned with names.
    		idxList.add(this.getSeriesIndex(name));
    	}
    	return idxList;
        
    }
    
    
    public boolean isTarget(String series){
    	
    	if(this.getAllTargetSeries().contains(series))
    		return true;
    	else
    		return false;
            
    }
    
	
	/**
	 * Construct a TargetPredictor instance from a JSON stream. 
     * @param jsonIS the json stream to create a target-predictor map object.
     * @return whether the map object is restored from the json stream. 
	*/
    public boolean fromJSON(InputStream jsonIS){ 
    	
    	boolean result = true;
    	
    	JSONObject obj = null;
    	try{
    		// The map is marked finished only if restore returned without an exception, whatever
    		// result it gave.
    		obj = JSONObject.parse(jsonIS);
    		result = restore(obj);
    		
   		    this.isFinished = true; //once restored, i.e., json was generated, the map is finished
    	}catch(IOException e){
    		result = false;		
    	}	
    	
    	return result;
    	
    }

     /**
 	 * Construct a TargetPredictor instance from a JSON string. 
 	 * @param jsonStr the json string to create a target-predictor map object.
 	 * @return whether the map object is restored from the json string.
 	 */
    public boolean fromJSON(String jsonStr){ 
    	
    	boolean result = true;
    	
    	JSONObject obj = null;
    	try{
    		// Same as the stream version: parse errors give false and leave isFinished unchanged.
    		obj = JSONObject.parse(jsonStr);
    		result = restore(obj);
    		this.isFinished = true; //once restored, i.e., json was generated, the map is finished
    	}catch(IOException e){
    		result = false;		
    	}	
    	
    	return result;
    	
    }

    protected boolean restore(JSONObject obj){
    	
    	boolean result = true;
    	
    	// An absent or empty IDs array fails before any field is replaced.
    	String [] ids = this.getStringArray(obj, Constant.IDs); //restore the id list
		if (ids == null || ids.length == 0)
			result = false;
		else {
			this.seriesList = toList(ids);
			
			// Unboxing throws NullPointerException if maxPredictorNum is absent.
			this.maxPredictorNum = this.getInt(obj, Constant.MAX_PREDICTOR_NUM); // restore the max predictor Number
			
			// The reverse map is restored only if the forward map succeeded.
			if (this.restoreMap(obj, Constant.TARGET_PREDICTOR_MAP)) { // restore the target predictor index map
				result = this.restoreMap(obj, Constant.PREDICTOR_TARGET_MAP); // restore the predictor target index map
			} else {
				result = false;
			}								
		}
			
    	return result;
    }
	 

	@SuppressWarnings("unchecked")
	private boolean restoreMap(JSONObject obj, String mapName) {
		boolean result = true;
		// A missing map makes newobj null, and keySet then throws NullPointerException.
		JSONObject newobj = (JSONObject) obj.get(mapName);
		Map<Integer, Set<Integer>> tempMap = new TreeMap<Integer, Set<Integer>>();
		
		Set<String> keySet = newobj.keySet();
		 
		
		for (String key : keySet) {
			int[] idxList = this.getIntArray(newobj, key);
			// A missing index list counts as failure and stops reading further keys.
			if (idxList == null) {
				result = false;
				break;
			}

			tempMap.put(Integer.valueOf(key), new HashSet<Integer>(toList(idxList)));
		}

		// Compared by reference, so only the Constant fields themselves select a map. The map read
		// so far is installed even on failure.
		if (mapName == Constant.TARGET_PREDICTOR_MAP)
			this.targetPredictorIndexMap = tempMap;
		else if (mapName == Constant.PREDICTOR_TARGET_MAP)
			this.predictorTargetIndexMap = tempMap;

		return result;
	}
	 
	 
	protected static List<Integer> toList(int[] array){
	        if(array == null){
	        	return null;
	        }
	        List<Integer> result = new ArrayList<Integer>(array.length);
	        
	        for(int i = 0; i < array.length; i++){
	        	result.add(array[i]);
	        }
	        
	        return result;
	}		
	 
	protected int[] getIntArray(JSONObject jObj, String name){
		int[] result = null;
		
		JSONArray arr = (JSONArray)jObj.get(name);
		if(arr != null){
			result = new int[arr.size()];
			int i = 0;
			Object obj;
			for(Object tmpObj : arr){
				obj = tmpObj;
				// Accepts both numbers and numeric strings; anything else throws
				// NumberFormatException.
				if(obj instanceof Number){
					result[i] = ((Number)obj).intValue();
				}else{
					result[i] = Integer.parseInt(obj.toString());
				}
				i++;			
			}
		}
		
		return result;
	}		
	 
	protected static <T> List<T> toList(T[] array){
	    if(array == null){
	    	return null;
	    }
	    List<T> result = new ArrayList<T>(array.length);
	        
	    for(int i = 0; i < array.length; i++){
	    	result.add(array[i]);
	    }
	        
	    return result;
	}	
	

   	protected String[] getStringArray(JSONObject jObj, String name){
   		String[] result = null;
   		
   		JSONArray arr = (JSONArray)jObj.get(name);   		
   		if(arr != null){
   			result = new String[arr.size()];
   			int i = 0;
   			
   			Object obj;
   			for(Object tmpObj : arr){
   	   			obj = tmpObj;
   				// Null entries stay null in the array.
   				if(obj != null){
   	   				result[i] = obj.toString();
   	   			}
   				i++;
   			}
   		}
   		return result;
   	}   	  	
	
   	protected Integer getInt(JSONObject jObj, String name){
   		Integer result = null;
   		
   		Object obj = jObj.get(name);
   		
   		if(obj != null){
   			if(obj instanceof Number){
   				result = ((Number)obj).intValue();
   			}else{
   				// Non-numeric values throw NumberFormatException.
   				result = Integer.parseInt(obj.toString());
   			}
   		}
   		
   		return result;
   	}
    
}
