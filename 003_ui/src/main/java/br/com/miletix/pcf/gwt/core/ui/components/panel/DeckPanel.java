package br.com.miletix.pcf.gwt.core.ui.components.panel;

import com.google.gwt.user.client.ui.Widget;

/**
 * classe criada como override de {@link com.google.gwt.user.client.ui.DeckPanel}
 * <p>
 * caso sua intenção seja criar um open/close que exibe somente um widget/container por vez (tabs?!)
 * use esta classe ao invés da {@link com.google.gwt.user.client.ui.DeckPanel}
 */
public class DeckPanel extends com.google.gwt.user.client.ui.DeckPanel { 

    /**
     * Shows the first child equal to the widget. A null or absent widget leaves the visible child
     * unchanged.
     */
    public void showWidget(Widget widget) {
        if (widget != null) {
            for (int i = 0; i < this.getChildren().size(); i++) {
                Widget element = this.getChildren().get(i);
                if (widget.equals(element)) {
                    showWidget(i);
                    break; 
                }
            }
        }
    }
    
    /**
     * Uses the same equality test as showWidget, so true here means showWidget will switch to that
     * child.
     */
    public boolean contains(Widget widget) {
        boolean result = false;
        if (widget != null) {
            for (int i = 0; i < this.getChildren().size(); i++) {
                Widget element = this.getChildren().get(i);                
                if (widget.equals(element)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    public String getStyle() {
        return this.getElement().getAttribute("style");
    }
    
    /**
     * Replaces the whole inline style of the panel element, dropping any style set before.
     */
    public void setStyle(String style) {
        this.getElement().setAttribute("style", style);
    }

}
