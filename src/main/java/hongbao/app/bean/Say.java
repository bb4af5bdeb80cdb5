/*
 * Plain holder whose public string fields start at the values in the JSON sample below, with id as
 * a string rather than a number, plus two boolean flags that start false.
 */
package hongbao.app.bean;

public class Say {
	
	/*{
    "content": "11",
    "id": 7,
    "pics": "",
    "title": "",
    "reply": "",
    "reply_time": "",
    "praise": "0",
    "add_time": "2015-10-22 23:02:18",
    "name": ""
}*/
	
	public String content="11";
	public String id="7";
	public String pics="";
	public String title="";
	public String reply="";
	public String reply_time="";
	public String praise="0";
	public String add_time="2015-10-22 23:02:18";
	public String name="";
	public boolean mparise=false;
	public boolean mreplau=false;
	
}
