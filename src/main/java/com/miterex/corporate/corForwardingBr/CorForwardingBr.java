/*
 * Data holder for a branch forwarding record sent as JSON between the controller and the corporate
 * service, with audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.corForwardingBr;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "toDestined", "through", "subject", "body", "generalInfoId"})))
public class CorForwardingBr extends BaseInfo {
    private Long id;

    private String toDestined;

    private String through;


    private String subject;

    private String body;

    private String generalInfoId;

}
