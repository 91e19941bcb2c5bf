package com.miterex.corporate.particularsOfBuildupFdr;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ParticularsOfBuildupFdrWrapper {
    private List<ParticularsOfBuildupFdr> entities;
    private List<Long> toBeDeletedIds;


    /**
     * Leaves toBeDeletedIds null. The save endpoint passes the wrapper on unchanged, null
     * included.
     */
    public ParticularsOfBuildupFdrWrapper(List<ParticularsOfBuildupFdr> entities){
        this.entities=entities;
    }
}
