// Stands in for the employee card status bean (stored as JSON in EMPLOYEE.CARD_STATUS).
package org.lorvolix.user.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CardStatus implements Serializable {
    public int cardForwardStatus;
    public long companyId;
    public int consoleStatus;
    public long countryCode;
    public long createOn;
    public int guideStatus;
    public long id;
    public String interationType;
    public int openStatus;
    public int publishStatus;
    public int radarStatus;
    public long updateOn;
    public int welcomesSwitch;
    public int workHandoverStatus;
}
