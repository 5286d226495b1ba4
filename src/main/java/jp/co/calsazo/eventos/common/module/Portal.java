/*
 * Supplies fixed portal identity values as strings; getDescription joins them into one labelled
 * line.
 */
package jp.co.calsazo.eventos.common.module;

/**
 * Portal
 */
public class Portal {
    public static String getDescription() {
        // Calls every getter on each call, so a changed getter shows up here at once; the order is
        // client code, portal id, event ids, content version, domain, agent type.
        return String.format("ClientCode: %s, PortalId: %s, EventIds: %s, ContentVersion: %s, Domain: %s, AgentType: %s",
                getClientCode(), getId(), getEventIds(), getContentVersion(), getDomain(), getAgentType());
    }

    public static String getId() {
        return "104";
    }

    public static String getClientCode() {
        return "backstage";
    }

    public static String getEventIds() {
        return "172";
    }

    public static String getContentVersion() {
        return "47";
    }

    public static String getDomain() {
        return "portal.example";
    }

    public static String getAgentType() {
        return "";
    }
}
