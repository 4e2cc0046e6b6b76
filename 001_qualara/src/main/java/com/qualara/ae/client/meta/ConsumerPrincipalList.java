package com.qualara.ae.client.meta;

import com.qualara.json.JArray;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ConsumerPrincipalList object is used to manage add,update, remove
 * operations on consumer members. 
 *
 */
public class ConsumerPrincipalList {

	 /**
	  * The three lists are returned directly by the getters, so changes made by callers show up in
	  * toString.
	  */
	 ArrayList<Principal> addList = new ArrayList<Principal>();
	 ArrayList<Principal> removeList = new ArrayList<Principal>();
	 ArrayList<Principal> updateList = new ArrayList<Principal>();

	public Collection<Principal> getAddList() {
		return addList;
	}

	public Collection<Principal> getRemoveList() {
		return removeList;
	}

	public Collection<Principal> getUpdateList() {
		return updateList;
	}

	/**
	 * Consumer principal list from JSon 
	 * @param jsonRepresentation
	 * @throws IOException 
	 */
	public ConsumerPrincipalList(String jsonRepresentation) throws IOException{
		fromJson(jsonRepresentation);
	}
	
	/**
	 * Creates ConsumerPrincipalList object that will be used for operations on the consumer member,
	 * eg: adding, removing or updating
	 * 
	 * @param newPrincipals
	 * @param updatedPrincipals
	 * @param removePrincipals
	 */
	public ConsumerPrincipalList(List<Principal> newPrincipals,List<Principal> updatedPrincipals,List<Principal> removePrincipals){
		// A null list is treated as empty, so any of the three arguments may be null.
		if(newPrincipals!=null)addList.addAll(newPrincipals);
		if(updatedPrincipals!=null)updateList.addAll(updatedPrincipals);
		if(removePrincipals!=null)removeList.addAll(removePrincipals);
	}
	
	@Override
	public String toString(){

		// Empty lists are left out, so a list with nothing in it prints as an open brace, a
		// newline and a close brace.
		StringBuffer sb = new StringBuffer("{");
		boolean appended =false;
		if(addList.size()>0){
			sb.append("\n \"add\" :");
			sb.append(this.listToString(addList));
			appended = true;
		}

		if(updateList.size()>0){
			if(appended )sb.append(", ");
			sb.append("\n \"update\" :");
			sb.append(this.listToString(updateList));
			appended = true;
		}

		if(removeList.size()>0){
			if(appended )sb.append(", ");
			sb.append("\n \"remove\" :");
			sb.append(this.listToString(removeList));
			appended = true;
		}			
		sb.append("\n}");
		return sb.toString();

	}	

	/**
	 * Each principal becomes an object with name, type and role keys, which loadList reads back;
	 * keep the key names the same in both places.
	 */
	private String listToString(List<Principal>list){
		StringBuffer sb = new StringBuffer(" [");
		boolean appended = false;
		for(Principal principal: list){
			if(appended )sb.append(",");
			appended = true;
			sb.append(" {");
			this.appendAttribute(sb, "name", principal.getName(), ",");
			// The type is the lower-cased PrincipalKind name, and loadList maps only "user" back
			// to USER, everything else to GROUP.
			this.appendAttribute(sb, "type", principal.getKind().name().toLowerCase(), ",");

			// append roles
			if(principal instanceof ConsumerMember){
				ConsumerMember member = (ConsumerMember) principal;
				// The comma after role is written only when an old role follows, so the object
				// never ends with a trailing comma.
				this.appendAttribute(sb, "role", member.getRole(), member.getOldRole()!=null?",":"");
				this.appendAttribute(sb, "oldRole", member.getOldRole(), "");

			}else{
				// only the first role is written
				for (String role:principal.getRoles()){
					this.appendAttribute(sb, "role", role, "");
					break;
				}
			}			

			if(sb.charAt(sb.length()-1)==',')sb.setLength(sb.length()-1);
			sb.append("}"); 
		}

		sb.append("]");
		return sb.toString();

	}

	/**
	 * A null value writes nothing, including its separator. Values are not escaped, so a quote in
	 * a name ends up in the output as it is.
	 */
	private void appendAttribute(StringBuffer sb, String name,String value,String postAttribute){
		if(value!=null){
			sb.append("\"").append(name).append("\"").
			append(" : ").
			append("\"").append(value).append("\"").
			append(postAttribute);
		}
	}

	/**
	 * Prepare the consumer principal lists from JSON object
	 * @param jsonString to parse into the principal lists
	 * @throws IOException 
	 */
	private void fromJson(String jsonString) throws IOException{

		JsonDeflater jsonDflater = new com.qualara.json.JsonDeflater();
		JObject actions = jsonDflater.deflateObject(new StringReader(jsonString));

		// A null result from the parser leaves all three lists empty.
		if(actions!=null){
			// load add list
			this.loadList(addList,actions,"add");
			// load the remove list
			this.loadList(removeList,actions,"remove");
			// load the update list
			this.loadList(updateList,actions,"update");
		}
	}

	/**
	 * A missing array leaves the list unchanged. Every entry becomes a ConsumerMember, whichever
	 * list it comes from.
	 */
	private void loadList(ArrayList<Principal> list,JObject obj,String listName) {
		JArray jsonList = obj.getArray(listName);
		if(jsonList!=null){
			for(int i=0;i<jsonList.getSize();i++){
				JObject principal = jsonList.getObject(i);
				// creates the consumer member and roles
				ConsumerMember member = new 
						ConsumerMember(
								principal.getString("name"), 
								"user".equals(principal.getString("type"))?
										PrincipalKind.USER:PrincipalKind.GROUP, 
										principal.getString("role"));
				// The old role is read only for the update list; it is ignored in add and remove
				// entries.
				if("update".equals(listName)){
					member.setOldRole(principal.getString("oldRole"));
				}
				list.add(member);
			}	
		}

	}	
}
