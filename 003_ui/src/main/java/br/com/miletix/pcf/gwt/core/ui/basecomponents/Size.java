package br.com.miletix.pcf.gwt.core.ui.basecomponents;

/**
 * Lista das classes CSS que alteram o tamanho do componente de acordo com seus respectivos valores..
 *
 */
public enum Size {
	/**
	 * SPAN_NONE has an empty class and number 0, so setting it only removes the previous span
	 * class.
	 */
	SPAN_NONE			("",0),
	SPAN1				("span1",1),
	SPAN2				("span2",2),
	SPAN3				("span3",3),
	SPAN4				("span4",4),
	SPAN5				("span5",5),
	SPAN6				("span6",6),
	SPAN7				("span7",7),
	SPAN8				("span8",8),
	SPAN9				("span9",9),
	SPAN10				("span10",10),
	SPAN11				("span11",11),
	SPAN12				("span12",12);

	
	private String value ;
	private Integer number;
	
	Size(String value, Integer number){
		this.value = value;
		this.number = number;
	}

	public String getValue(){
		return value;
	}
	
	/**
	 * The number matches the digit in the class name, from 1 to 12.
	 */
	public Integer getNumber(){
		return number;
	}
	
}
